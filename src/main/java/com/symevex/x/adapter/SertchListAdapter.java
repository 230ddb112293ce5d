/*
 * Drives one mixed search-result list that shows several kinds of rows, each as a different
 * view-holder. getItemViewType maps each item's class and id to a view-type number,
 * onCreateViewHolder maps that number to a row layout, and onBindItemHolder picks its branch from
 * the holder's class. GD items carry their own MODULEID as the view type, CeleBean items become
 * person rows, and SertchStockResult.ListBean items become stock rows. Section headings share
 * those lists under reserved ids such as 909 and 505. Follow, expand and watch-list changes are
 * written back into listData, the local db or mPositionsAndStates, then redrawn with
 * notifyDataSetChanged.
 */
package com.symevex.x.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.dao.DaoImpl;
import com.symevex.webstock.stock.entity.OptionalEntity;
import com.symevex.webstock.stock.entity.SertchStockResult;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.SertchActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.IGZListe;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.view.MyExpandableTextView;
import com.symevex.x.viewholder.DVListViewHolder;
import com.symevex.x.viewholder.FindWDViewHolder;
import com.symevex.x.viewholder.FindWZListViewHolder;
import com.symevex.x.viewholder.MRTopViewHolder;
import com.symevex.x.viewholder.SertchTypeTItleViewHolder;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SertchListAdapter<T> extends BaseAdapter<T> implements MyExpandableTextView.OnExpandListener {

    /**
     * Chains to the context-only constructor first so db is opened before the list is attached.
     */
    public SertchListAdapter(Context context, List<T> listData) {
        this(context);
        this.listData = listData;
    }

    /**
     * Opens db through DaoImpl; the stock rows query and change the locally stored OptionalEntity
     * rows through it.
     */
    public SertchListAdapter(Context context) {
        super(context);
        db = DaoImpl.getDaoImpl(context);
    }

    /**
     * Picks the view type from the item's class: a GD returns its MODULEID, a CeleBean returns 909
     * when its ID is 909 and 4 otherwise, a ListBean returns 505 when its id is "505" and 5
     * otherwise, and any other object returns -1. For example, a CeleBean with ID 42 gives 4 and
     * gets an MRTopViewHolder, while a ListBean with id "505" gives a heading row.
     */
    @Override
    public int getItemViewType(int position) {
        // The heading ids 909 and 505 are shared by more than one item class, so onBindItemHolder
        // must look at the item's class again to choose the heading text.
        return listData.get(position) instanceof GD ? ((GD) listData.get(position)).getMODULEID() :
                listData.get(position) instanceof CeleBean ? ((CeleBean) listData.get(position)).getID() == 909
                        ? 909 : 4 : listData.get(position) instanceof SertchStockResult.ListBean ?
                        ((SertchStockResult.ListBean) listData.get(position)).getId().equalsIgnoreCase("505") ?
                                505 : 5 : -1;
    }

    /**
     * Maps view types to holders: 1 gives an article-style row, 9 a DVListViewHolder, 4 a person
     * row, 3 a FindWDViewHolder, 5 a stock row, and 110, 101, 909, 303, 404 or 505 a heading row.
     * Any other value, including the -1 from unknown items, gets an EmptyViewHolder.
     */
    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new FindWZListViewHolder(layoutInflater.inflate(R.layout.item_home_layout_wz,
                parent, false)) :
                viewType == 9 ? new DVListViewHolder(layoutInflater.inflate(R.layout.item_home_gd_layout,
                        parent, false)) :
                        viewType == 4 ? new MRTopViewHolder(layoutInflater.inflate(R.layout.item_mrt_list_xml,
                                parent, false))

                                : viewType == 3 ? new FindWDViewHolder(layoutInflater.inflate(R.layout.item_hot_qa_xml,
                                parent, false))
                                : viewType == 5 ? new SertchStockViewHolder(layoutInflater.inflate(R.layout
                                .item_sertch_stock,
                                parent, false))
                                : viewType == 110 || viewType == 101 || viewType == 909 || viewType == 303 ||
                                viewType == 404 || viewType == 505 ? new
                                SertchTypeTItleViewHolder(layoutInflater.inflate(R
                                .layout.item_sertch_type_title_xml,
                                parent, false)) :
                                new EmptyViewHolder(layoutInflater.inflate(R.layout.item_empty_layout,
                                        parent, false));
    }

    /**
     * Each view type inflates its own layout in onCreateViewHolder, and this method returns 0.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        // The GD branches assume getCELE() is non-null, because they read its fields straight
        // away. Only the FindWDViewHolder branch checks for null first.
        if (holder instanceof FindWZListViewHolder) {
            final GD bean = (GD) listData.get(position);
            ((FindWZListViewHolder) holder).jslayout.initData(mContext,
                    bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getADDTIME(),
                    bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            ((FindWZListViewHolder) holder).title.setText(bean.getTITLE());
            ((FindWZListViewHolder) holder).abstracts.setText(Html.fromHtml(bean.getABSTRACT()).toString().trim());
            // When the item has no image, the image view is hidden so the recycled row does not
            // keep a picture from an earlier item.
            if (bean.getIMG().isEmpty()) {
                ((FindWZListViewHolder) holder).contentIMg.setVisibility(View.GONE);
            } else {
                ((FindWZListViewHolder) holder).contentIMg.setVisibility(View.VISIBLE);
                // The image URL is built for the view's size, taken from the x385 and y260
                // dimension resources and cut to whole pixels by the int cast.
                ImgUstils.displaydefalut(XHttp.picUrlForm(bean.getIMG(),
                        (int) mContext.getResources().getDimension(R.dimen.x385),
                        (int) mContext.getResources().getDimension
                                (R.dimen.y260))
                        , ((FindWZListViewHolder) holder).contentIMg, R.mipmap.ico_defalut_2);
            }
            // Clicks on the header layout and on the whole row go to BaseAdapter helpers. They are
            // given the person id, or the item's id and content fields, each turned into a string
            // by concatenating it with "".
            BaseAdapter.toMain(((FindWZListViewHolder) holder).jslayout, mContext, "" + bean.getCELEID());
            BaseAdapter.toWZDetails(((FindWZListViewHolder) holder).itemView, mContext,
                    bean.getMODULEID(), "" + bean.getID(), bean.getSAVED(), bean.getSHARE(),
                    bean.getTITLE(), bean.getIMG(), bean.getFREECONTENT(), "" + bean.getCELE()
                            .getID(), bean.getCELE
                    ().getICON(), bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE()
                    .getTYPE());
            // After a follow change, the callback walks the whole list and flips FOLLOW between 0
            // and 1 on every GD whose CELE id equals userid. Other rows by the same person
            // therefore show the same state after the full redraw.
            BaseAdapter.GZ(mContext, ((FindWZListViewHolder) holder).gz, bean.getCELE().getFOLLOW(),
                    "" + bean.getCELEID(), new IGZListe() {
                        @Override
                        public void Click(int userid, int followed) {
                            for (int i = 0; i < listData.size(); i++)
                                if (listData.get(i) instanceof GD && ((GD) listData.get(i)).getCELE() != null && userid == ((GD) listData.get(i)).getCELE().getID()) {
                                    ((GD) listData.get(i)).getCELE().setFOLLOW(((GD) listData.get(i)).getCELE().getFOLLOW() == 0 ? 1 : 0);
                                }
                            // A full notifyDataSetChanged is needed because the flip can touch
                            // rows other than the one that was clicked.
                            SertchListAdapter.this.notifyDataSetChanged();
                        }
                    });
            // The "1" string is passed here, "9" in the DVListViewHolder branch and "3" in the
            // FindWDViewHolder branch, together with the item's GOODED flag, count and id.
            BaseAdapter.DZ(((FindWZListViewHolder) holder).dz, "1",
                    bean.getGOODED(), "" + bean.getGOOD(), "" + bean.getID());
            // The numeric arguments after the text fields differ from branch to branch: 3, 0, 1
            // and SAVED here, 1, 0, 3, 0 for DV rows, and 3, 0, 3, 0 for question rows.
            BaseAdapter.toFX(mContext, ((FindWZListViewHolder) holder).toMore, "" + bean.getMODULEID(), "" + bean.getID(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getABSTRACT(), "" + bean.getCELE().getID(), bean.getCELE().getICON(),
                    bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getABSTRACT(), 3, 0, 1, bean.getSAVED());

        } else if (holder instanceof DVListViewHolder) {
            // Same GD shape as above, but the title shows CONTENT merged with the item's STOCK
            // through contentAndStock, and a linked news preview is shown below it.
            final GD bean = (GD) listData.get(position);
            ((DVListViewHolder) holder).jslayout.initData(mContext,
                    bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getADDTIME(),
                    bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            ((DVListViewHolder) holder).title
                    .setText(BaseAdapter.contentAndStock(mContext,bean.getCONTENT(), bean.getSTOCK()));
            // The news thumbnail is requested at the y110 by y70 size. The ico_defalut_2
            // placeholder is given with it for the case where nothing is shown.
            ImgUstils.displaydefalut(XHttp.picUrlForm(
                    bean.getNEWSIMAGEURL(),
                    (int) mContext.getResources().getDimension(R.dimen.y110),
                    (int) mContext.getResources().getDimension(R.dimen.y70)
            ), ((DVListViewHolder) holder).newsimg,
                    R.mipmap.ico_defalut_2);
            ((DVListViewHolder) holder).newsintro.setText(bean.getNEWSTITLE());
            // The whole row opens news details, passing NEWSURL twice along with the news fields
            // and the person's fields.
            BaseAdapter.toNewsGDDetails(((DVListViewHolder) holder).itemView, mContext
                    , bean.getNEWSURL(), bean.getMODULEID(), bean.getSAVED(), bean.getNEWSURL(), bean.getNEWSTITLE()
                    , bean.getNEWSIMAGEURL(), bean.getCONTENT(), "" + bean.getNEWSID(), ""
                            + bean.getCELE().getID(), bean.getCELE().getICON(), bean.getCELE().getNAME()
                    , bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
            BaseAdapter.toMain(((DVListViewHolder) holder).jslayout, mContext, "" + bean.getCELEID());
            // Uses the same all-rows follow flip as the first branch, so every GD row for the same
            // person stays in step.
            BaseAdapter.GZ(mContext, ((DVListViewHolder) holder).gz, bean.getCELE().getFOLLOW(),
                    "" + bean.getCELEID(), new IGZListe() {
                        @Override
                        public void Click(int userid, int followed) {
                            for (int i = 0; i < listData.size(); i++)
                                if (listData.get(i) instanceof GD && ((GD) listData.get(i)).getCELE() != null && userid == ((GD) listData.get(i)).getCELE().getID()) {
                                    ((GD) listData.get(i)).getCELE().setFOLLOW(((GD) listData.get(i)).getCELE().getFOLLOW() == 0 ? 1 : 0);
                                }
                            SertchListAdapter.this.notifyDataSetChanged();
                        }
                    });
            // Like the first branch, but with the "9" string.
            BaseAdapter.DZ(((DVListViewHolder) holder).dz, "9",
                    bean.getGOODED(), "" + bean.getGOOD(), "" + bean.getID());
            // Uses the same share helper with this branch's own numeric arguments, then hides
            // botView for every DV row in this list.
            BaseAdapter.toFX(mContext, ((DVListViewHolder) holder).toMore, "" + bean
                    .getMODULEID(), "" + bean.getID(), bean.getSHARE(), bean.getTITLE(), bean.getIMG(), bean.getCONTENT(), "" + bean.getCELE().getID(), bean.getCELE().getICON(),
                    bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getABSTRACT(), 1, 0, 3, 0);
            ((DVListViewHolder) holder).botView.setVisibility(View.GONE);

        } else if (holder instanceof MRTopViewHolder) {
            // Person rows have no GD wrapper, so the CeleBean fields are read directly.
            final CeleBean bean = (CeleBean) listData.get(position);
            // The avatar is requested as a y100 square, with ico_img as the fallback.
            ImgUstils.displayicoimg(XHttp.picUrlForm(bean.getICON(),
                    (int) mContext.getResources().getDimension(R.dimen.y100),
                    (int) mContext.getResources().getDimension(R.dimen.y100)
            )
                    , ((MRTopViewHolder) holder).img,
                    R.mipmap.ico_img);
            ((MRTopViewHolder) holder).name.setText(bean.getNAME());
            ((MRTopViewHolder) holder).jstype.initData(bean.getINTRO(), bean.getTYPE());
            ((MRTopViewHolder) holder).gz.initData
                    (mContext, bean.getFOLLOW(), "" + bean.getID(), new IGZListe() {
                        // Flips FOLLOW for every CeleBean whose ID matches userid. GD rows are not
                        // touched by this callback, because they have their own.
                        @Override
                        public void Click(int userid, int followed) {
                            for (int i = 0; i < listData.size(); i++) {
                                if (listData.get(i) instanceof CeleBean && userid == ((CeleBean) listData
                                        .get(i)).getID()) {
                                    ((CeleBean) listData.get(i)).setFOLLOW(((CeleBean) listData.get(i))
                                            .getFOLLOW() == 0 ? 1 : 0);
                                }
                            }
                            SertchListAdapter.this.notifyDataSetChanged();
                        }
                    });
            ((MRTopViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Behavior depends on the static SertchActivity.type, which must be set before the
                // click.
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // In mode 300 the screen acts as a picker. It returns result code 301 with the
                    // person's name and id as a string, then closes the host activity. In any
                    // other mode the click opens TaMainActivity for a result, with request code
                    // 100.
                    if (SertchActivity.type == 300) {
                        ((BaseActivity) mContext).setResult(301, new Intent().putExtra("username", bean
                                .getNAME()).putExtra("userid", bean.getID() + ""));
                        ((BaseActivity) mContext).finish();
                    } else
                        ((BaseActivity) mContext).startActivityForResult(new Intent(mContext,
                                TaMainActivity.class).putExtra("userid", bean.getID() + ""),
                                100);
                }
            });

        } else if (holder instanceof SertchStockViewHolder) {
            // Stock rows store the item's type as the name view's tag, next to the displayed name
            // and code.
            final SertchStockResult.ListBean entity = (SertchStockResult.ListBean) listData.get(position);
            ((SertchStockViewHolder) holder).name.setText(entity.getStockname());
            ((SertchStockViewHolder) holder).name.setTag(entity.getType());
            ((SertchStockViewHolder) holder).code.setText(entity.getStockcode());
            // The watch-list icon state comes from the local db, not from the item. The row is
            // selected exactly when an OptionalEntity with the trimmed stock code exists. Because
            // every notifyDataSetChanged rebinds rows, this lookup also refreshes the icon after
            // an add or a delete.
            try {
                OptionalEntity op = db.selector(OptionalEntity.class).where("code", "=", entity
                        .getStockcode().trim()).findFirst();
                if (op == null) {
                    ((SertchStockViewHolder) holder).img.setSelected(false);
                } else {
                    ((SertchStockViewHolder) holder).img.setSelected(true);
                }
            } catch (DbException e) {
                // If the query fails, the icon keeps whatever selected state the recycled view
                // already had.
                e.printStackTrace();
            }
            // In mode 400 the list acts as a stock picker. A click returns result code 400 with
            // the stock name and code and closes the host activity, instead of opening stock
            // details.
            if (SertchActivity.type == 400) {
                ((SertchStockViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ((BaseActivity) mContext).setResult(400, new Intent().putExtra
                                ("stockname", entity.getStockname()).putExtra("stockcode", entity.getStockcode()));
                        ((BaseActivity) mContext).finish();
                    }
                });
            } else BaseAdapter.toStockDetails(((SertchStockViewHolder) holder).itemView,
                    mContext, entity.getType(), entity.getStockname(), entity.getStockcode());
            ((SertchStockViewHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                // The icon click has three paths: go to login when no user id is stored, add the
                // stock when the icon is not selected, and remove it when it is.
                @Override
                @Instrumented
                public void onClick(final View v) {
                    VdsAgent.onClick(this, v);
                    // An empty "userid" key means no one is logged in. LoginActivity is started
                    // for a result with request code 200, and no request is sent.
                    if (XApplication.getKeyString("userid").isEmpty())
                        ((BaseActivity) mContext).startActivityForResult(new Intent(mContext,
                                LoginActivity.class), 200);
                    else if (!v.isSelected()) {
                        // The local row is written only after the server answers with code 100.
                        // Any other code leaves both db and icon unchanged.
                        XHttp.httpAddStock(new XBaseProgressCallbackImpl<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult resul) {
                                super.onSuccess(resul);
                                if (resul.getResult().getCode() == 100) {
                                    try {
                                        // The db is checked again before saving so a second
                                        // success cannot insert a duplicate row. This check uses
                                        // the untrimmed code, unlike the lookup made during
                                        // binding.
                                        OptionalEntity stored = db.selector(OptionalEntity.class)
                                                .where("code", "=",
                                                        entity.getStockcode()).findFirst();
                                        if (stored == null) {
                                            // The stored entity holds the type, code, name and Jc
                                            // of the search result, so the watch list can be
                                            // rebuilt without the search data.
                                            db.save(new OptionalEntity(entity.getType(), entity.getStockcode(), entity.getStockname(), entity.getJc()));
                                            v.setSelected(true);
                                            BaseAdapter.showToast(mContext, "添加自选股",
                                                    1);
                                        }
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even when the row already existed, so every row's icon
                                    // is read again from db.
                                    SertchListAdapter.this.notifyDataSetChanged();
                                }
                            }
                        }, entity.getStockname(), entity.getStockcode());

                    } else {
                        // Removal is also confirmed by the server first. The local delete then
                        // removes every OptionalEntity whose code equals this stock code.
                        XHttp.httpDelStock(new XBaseProgressCallbackImpl<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult resul) {
                                super.onSuccess(resul);
                                if (resul.getResult().getCode() == 100) {
                                    WhereBuilder whereBuilder = WhereBuilder.b();
                                    whereBuilder.and("code", "=", entity.getStockcode());
                                    try {
                                        db.delete(OptionalEntity.class, whereBuilder);
                                        // The icon is cleared only when the delete did not throw.
                                        // The redraw below then reads the state back from db.
                                        v.setSelected(false);
                                        BaseAdapter.showToast(mContext, "取消自选股",
                                                2);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    SertchListAdapter.this.notifyDataSetChanged();
                                }
                            }
                        }, entity.getStockcode());
                    }
                }
            });
        } else if (holder instanceof FindWDViewHolder) {
            // Question rows are bound only when both the item and its CELE are present. Otherwise
            // every view keeps the contents of the recycled row.
            final GD bean = (GD) listData.get(position);
            if (bean != null && bean.getCELE() != null) {
                ((FindWDViewHolder) holder).jslayout.initData(mContext,
                        bean.getCELE().getICON(), bean.getCELE().getNAME(), bean.getADDTIME(),
                        bean.getCELE().getINTRO(), bean.getCELE().getTYPE());
                ((FindWDViewHolder) holder).query.setText(bean.getQUESTION());
                // The like control here uses ANSWERID rather than the item id, unlike the other GD
                // branches.
                BaseAdapter.DZ(((FindWDViewHolder) holder).dz, "3",
                        bean.getGOODED(), "" + bean.getGOOD(), "" + bean.getANSWERID());
                BaseAdapter.toDS(((FindWDViewHolder) holder).ds, mContext, "" + bean.getCELE()
                        .getID(), "" + bean.getANSWERID());
                BaseAdapter.GZ(mContext, ((FindWDViewHolder) holder).gz, bean.getCELE().getFOLLOW(),
                        "" + bean.getCELE().getID(), new IGZListe() {
                            @Override
                            public void Click(int userid, int followed) {
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i) instanceof GD && ((GD) listData.get(i)).getCELE() != null && userid == ((GD) listData.get(i)).getCELE().getID())
                                        ((GD) listData.get(i)).getCELE().setFOLLOW
                                                (((GD) listData.get(i)).getCELE()
                                                        .getFOLLOW() == 0 ? 1 : 0);
                                }
                                SertchListAdapter.this.notifyDataSetChanged();
                            }
                        });
                // Here the person id comes from getCELE().getID(), while the other GD branches use
                // getCELEID().
                BaseAdapter.toMain(((FindWDViewHolder) holder).jslayout, mContext, "" + bean
                        .getCELE().getID());
                BaseAdapter.toWDDetails(((FindWDViewHolder) holder).itemView, mContext,
                        "" + bean.getID(), ((FindWDViewHolder) holder).ansc, bean.getQUESTION()
                        , bean.getANSWER(), bean.getSHARE());
                BaseAdapter.toFX(mContext, ((FindWDViewHolder) holder).toMore, "" + bean
                        .getMODULEID(), "" + bean.getID(), bean.getSHARE(), bean.getANSWER(), bean.getCELE().getICON(),
                        bean.getQUESTION(), "" + bean.getCELE().getID(), bean.getCELE().getICON(),
                        bean.getCELE().getNAME(), bean.getCELE().getINTRO(), bean.getCELE().getTYPE(), bean.getQUESTION(), 3, 0, 3, 0);
                // The answer text needs its width before it can lay out its collapsed form. The
                // width is measured once, after the first row is laid out, and stored in etvWidth.
                // Rows bound before then get a width of 0.
                if (etvWidth == 0)
                    ((FindWDViewHolder) holder).ansc.post(new Runnable() {
                        @Override
                        public void run() {
                            etvWidth = ((FindWDViewHolder) holder).ansc.getWidth();
                        }
                    });
                ((FindWDViewHolder) holder).ansc.setTag(position);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).setExpandListener(this);
                // The row's position is stored as the view's tag so onExpand and onShrink can save
                // that position's state. The saved state is put back on rebind, and a position
                // never seen yet defaults to 0.
                Integer state = mPositionsAndStates.get(position);
                ((MyExpandableTextView) ((FindWDViewHolder) holder).ansc).updateForRecyclerView(bean
                        .getANSWER(), etvWidth, state == null ? 0 : state);
            }

        } else if (holder instanceof SertchTypeTItleViewHolder) {
            // Heading text depends on the item's class. For a GD, only MODULEID 101, 909 and 404
            // set a text; other heading ids from a GD leave the title unchanged. A CeleBean gets
            // one fixed heading and a ListBean another, so the shared ids 909 and 505 still get
            // the right heading.
            if (listData.get(position) instanceof GD)
                if (((GD) listData.get(position)).getMODULEID() == 101) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("文章");
                } else if (((GD) listData.get(position)).getMODULEID() == 909) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("观点");
                } else if (((GD) listData.get(position)).getMODULEID() == 404) {
                    ((SertchTypeTItleViewHolder) holder).title.setText("问答");
                }
            if (listData.get(position) instanceof CeleBean)
                ((SertchTypeTItleViewHolder) holder).title.setText("可来号");
            if (listData.get(position) instanceof SertchStockResult.ListBean)
                ((SertchTypeTItleViewHolder) holder).title.setText("股票");
        }
    }

    public class SertchStockViewHolder<T> extends SuperViewHolder {
        @ViewInject(R.id.item_gz_title)
        public TextView name;
        @ViewInject(R.id.item_gz_user_intro)
        public TextView code;
        @ViewInject(R.id.item_gz_user_img)
        public ImageView img;

        public SertchStockViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }

    }

    /**
     * Saves the expanded state under the position kept in the view's tag, so the row comes back
     * expanded after it is recycled. Views without an Integer tag are skipped.
     */
    @Override
    public void onExpand(MyExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer)
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
    }

    /**
     * Mirrors onExpand. Saving the collapsed state overwrites an earlier expanded state for that
     * position.
     */
    @Override
    public void onShrink(MyExpandableTextView view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer)
            mPositionsAndStates.put((Integer) obj, view.getExpandState());
    }


}
