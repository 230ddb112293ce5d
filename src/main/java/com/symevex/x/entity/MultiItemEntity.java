package com.symevex.x.entity;

/**
 * Entity for lists with several item view types; reports the view type of the item.
 */

public interface MultiItemEntity {

    /**
     * The returned value selects the view type, so equal values share one view type.
     */
    int getItemType();


}
