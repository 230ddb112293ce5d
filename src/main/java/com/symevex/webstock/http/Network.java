/*
 * Each request method fixes a path, a Gson target type and a small adapter that passes the parsed
 * list to the caller's interface, then hands them to get, which sets the URI, runs the xUtils GET
 * and delivers null when the request or the parsing fails. The SSHQTo methods do no networking:
 * they fold one real-time quote into a loaded minute or K-line list, change it in place and return
 * it.
 */
package com.symevex.webstock.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symevex.R;
import com.symevex.webstock.stock.entity.FBEntity;
import com.symevex.webstock.stock.entity.KlineEntity;
import com.symevex.webstock.stock.entity.StockHQBJEntity;
import com.symevex.webstock.stock.entity.StockSSHQEntity;
import com.symevex.webstock.stock.entity.TimeLineEntity;
import com.symevex.webstock.stock.iinterf.IFB;
import com.symevex.webstock.stock.iinterf.IFS;
import com.symevex.webstock.stock.iinterf.IHQBJ;
import com.symevex.webstock.stock.iinterf.IKLine;
import com.symevex.webstock.stock.iinterf.ISSHQ;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 行情接口
 *    请求发往应用服务器(字符串资源http_base)的stock/路径;结果在主线程回调,请求失败时回调null。
 *    最后一个int参数为调用方的请求标记,不影响请求。
 */
public class Network {

    private static Network instance;
    private final Gson gson = new Gson();

    private Network() {
    }

    public static Network getInstance() {
        if (instance == null) {
            instance = new Network();
        }
        return instance;
    }

    /** 服务器地址,以"/"结尾 */
    static String base() {
        // Read on every request from the app xUtils was initialised with, so that initialisation
        // must already have run.
        return x.app().getString(R.string.http_base);
    }

    /**
     * 分时数据;参数 SYMBOL(市场前缀+代码), datalen
     */
    public void httpFSDate(RequestParams params, final IFS ifs, int tag) {
        get(params, "stock/fs", new TypeToken<ArrayList<TimeLineEntity>>() {
        }.getType(), new Result<ArrayList<TimeLineEntity>>() {
            @Override
            public void result(ArrayList<TimeLineEntity> list) {
                // list is null when the request or the parsing failed, so IFS implementations must
                // handle null.
                ifs.fs(list);
            }
        });
    }

    /**
     * K线,按时间先后排列;参数 symbol, klinetype(3日K 4周K 5月K 6年K), datalen(最近的根数), startIndex(从最近一根往前跳过的根数)
     */
    public void httpKline(RequestParams params, final IKLine ikLine, int tag) {
        get(params, "stock/kline", new TypeToken<ArrayList<KlineEntity>>() {
        }.getType(), new Result<ArrayList<KlineEntity>>() {
            @Override
            public void result(ArrayList<KlineEntity> list) {
                ikLine.kline(list);
            }
        });
    }

    /**
     * 分笔成交,按时间先后排列;参数 SYMBOL, datalen
     */
    public void httpfb(RequestParams params, final IFB ifb, int tag) {
        get(params, "stock/fb", new TypeToken<ArrayList<FBEntity>>() {
        }.getType(), new Result<ArrayList<FBEntity>>() {
            @Override
            public void result(ArrayList<FBEntity> list) {
                ifb.fb(list);
            }
        });
    }

    /**
     * 实时行情;symbols为逗号分隔的 市场前缀+代码,按请求顺序返回
     */
    public void getSSHQ(String symbols, final ISSHQ isshq, int tag) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("symbols", symbols);
        get(params, "stock/sshq", new TypeToken<List<StockSSHQEntity>>() {
        }.getType(), new Result<List<StockSSHQEntity>>() {
            @Override
            public void result(List<StockSSHQEntity> list) {
                isshq.sshq(list);
            }
        });
    }

    /**
     * 行情报价排行;参数 stocktype(板块), OrderKey(5014按涨跌幅), OrderType(1降序 0升序), StartIndex, PageSize
     */
    public void getHQBJPSJJK(RequestParams params, final IHQBJ ihqbj, int tag) {
        get(params, "stock/hqbj", new TypeToken<ArrayList<StockHQBJEntity>>() {
        }.getType(), new Result<ArrayList<StockHQBJEntity>>() {
            @Override
            public void result(ArrayList<StockHQBJEntity> list) {
                ihqbj.hqbj(list);
            }
        });
    }

    /**
     * 把实时行情并入分时数据:更新行情时间所在的那一分钟,晚于最后一分钟时追加一条。list为空时新建。
     */
    public ArrayList<TimeLineEntity> SSHQToFsList(ArrayList<TimeLineEntity> list, StockSSHQEntity sshq) {
        // A null list is replaced, so callers must keep the returned list rather than the one they
        // passed in.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Needs at least yyyy/MM/dd HH:mm, which is 16 characters; a shorter or missing time
        // leaves the list untouched.
        if (sshq == null || sshq.getM_time() == null || sshq.getM_time().length() < 16) {
            return list;
        }
        // Characters 11 to 15 are HH:mm: for yyyy/MM/dd 09:30:05 the key is 09:30, which matches
        // the entries' m_time format.
        String minute = sshq.getM_time().substring(11, 16);
        TimeLineEntity last = list.isEmpty() ? null : list.get(list.size() - 1);
        // Searched from the end, where the current minute usually sits; a match overwrites price,
        // volume and amount with the quote's figures rather than adding to them.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (minute.equals(list.get(i).getM_time())) {
                list.get(i).setM_fNewPrice(sshq.getM_fNewPrice());
                list.get(i).setM_fVolume(sshq.getM_fVolume());
                list.get(i).setM_fAmount(sshq.getM_fAmount());
                return list;
            }
        }
        // String comparison works because HH:mm is zero-padded: 09:31 after a last entry of 09:30
        // is appended, while an unmatched 09:29 is dropped.
        if (last == null || minute.compareTo(last.getM_time()) > 0) {
            list.add(new TimeLineEntity(minute, sshq.getM_fNewPrice(), sshq.getM_fVolume(), sshq.getM_fAmount()));
        }
        return list;
    }

    /**
     * 把实时行情并入K线:最后一根是行情当天时更新收盘、最高、最低和量,否则追加当天一根。list为空时新建。
     */
    public ArrayList<KlineEntity> SSHQToKlist(ArrayList<KlineEntity> list, StockSSHQEntity sshq) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (sshq == null || sshq.getM_time() == null || sshq.getM_time().length() < 10) {
            return list;
        }
        // The first ten characters, yyyy/MM/dd, match the bar's m_time format, so equal strings
        // mean the same trading day.
        String day = sshq.getM_time().substring(0, 10);
        KlineEntity last = list.isEmpty() ? null : list.get(list.size() - 1);
        if (last != null && day.equals(last.getM_time())) {
            // Only close, high and low change here; open, volume and amount stay as the bar had
            // them.
            last.setM_fClose(sshq.getM_fNewPrice());
            // max and min keep the extremes: a bar high of 10.5 and a quote high of 10.8 give
            // 10.8, and the low can only move down.
            last.setM_fHigh(Math.max(last.getM_fHigh(), sshq.getM_fHigh()));
            last.setM_fLow(Math.min(last.getM_fLow(), sshq.getM_fLow()));
        } else if (last == null || day.compareTo(last.getM_time()) > 0) {
            list.add(new KlineEntity(day, sshq.getM_fOpen(), sshq.getM_fHigh(), sshq.getM_fLow(), sshq.getM_fNewPrice(), sshq.getM_fVolume(), sshq.getM_fAmount()));
        }
        return list;
    }

    interface Result<T> {
        void result(T t);
    }

    /**
     * GET请求并用Gson解析为type;xUtils在主线程回调,失败时回调null
     */
    <T> void get(RequestParams params, String path, final Type type, final Result<T> result) {
        params.setUri(base() + path);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                T t = null;
                try {
                    t = gson.fromJson(s, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even when parsing failed or the body was JSON null, so result then
                // receives null.
                result.result(t);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // isOnCallback is true when the exception came out of our own onSuccess, where
                // result already ran; skipping then avoids a second call.
                if (!isOnCallback) {
                    result.result(null);
                }
            }

            // A cancelled request never reaches result, so callers waiting on it get no call at
            // all.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
