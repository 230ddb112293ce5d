/*
 * Maps one watch-list stock to a row of the optional table through xUtils annotations; the
 * database generates the id on save.
 */
package com.symevex.webstock.stock.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地自选股表
 */
@Table(name = "optional")
public class OptionalEntity {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "type")
    private String type;    // 市场前缀 sh/sz
    @Column(name = "code")
    private String code;    // 股票代码
    @Column(name = "name")
    private String name;    // 股票名称
    @Column(name = "jp")
    private String jp;      // 简拼

    public OptionalEntity() {
    }

    /**
     * Leaves id at 0 so the generated key is assigned on insert.
     */
    public OptionalEntity(String type, String code, String name, String jp) {
        this.type = type;
        this.code = code;
        this.name = name;
        this.jp = jp;
    }
}
