package com.symevex.x.http;

import android.content.Context;

import com.symevex.util.XStringPars;
import com.symevex.x.R;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseListResult;
import com.symevex.x.entity.BaseListStringResult;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.CeleIndexResult;
import com.symevex.x.entity.CelePageResult;
import com.symevex.x.entity.CheckSmsResult;
import com.symevex.x.entity.DYSCResult;
import com.symevex.x.entity.DYZTResult;
import com.symevex.x.entity.EditMM;
import com.symevex.x.entity.HomeBanlerResult;
import com.symevex.x.entity.HomeDLResult;
import com.symevex.x.entity.HomeGDResult;
import com.symevex.x.entity.HomeGZresult;
import com.symevex.x.entity.HomeTjResult;
import com.symevex.x.entity.LoginResult;
import com.symevex.x.entity.MyFollowResult;
import com.symevex.x.entity.MyHDResult;
import com.symevex.x.entity.MyNoticeResult;
import com.symevex.x.entity.OptionListResult;
import com.symevex.x.entity.PLListResult;
import com.symevex.x.entity.ReCommendResult;
import com.symevex.x.entity.RecommendedResult;
import com.symevex.x.entity.SerchAllResult;
import com.symevex.x.entity.TAZLFrgmentResult;
import com.symevex.x.entity.TaColumnResult;
import com.symevex.x.entity.TaDynamicResult;
import com.symevex.x.entity.TaHomeResult;
import com.symevex.x.entity.TaViewPointResult;
import com.symevex.x.entity.TaWDResult;
import com.symevex.x.entity.UpResult;
import com.symevex.x.entity.UserInfoResult;
import com.symevex.x.entity.VideoResult;
import com.symevex.x.entity.WDDeatilsResult;
import com.symevex.x.entity.WZDetailsResult;
import com.symevex.x.entity.ZTIListResult;
import com.symevex.x.entity.ZTResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The app's server requests. Every request goes to the one server address of the string resource
 * http_base: the path is the member's name without its "http" prefix, the arguments go as POST
 * body parameters, and "userid" (the logged-in user, empty when logged out) is added where the
 * server answers per user. The callback's result class is parsed by its @HttpResponse parser.
 */
public class XHttp {

    /** The smart-invest web page, served by the same server. */
    public static String zhitou = base() + "h5/zhitou";

    /** The server address, ending in "/". */
    private static String base() {
        return x.app().getString(R.string.http_base);
    }

    private static RequestParams params(String path) {
        return new RequestParams(base() + path);
    }

    /** The logged-in user's id, empty when logged out. */
    public static String getUSERID() {
        return XApplication.getKeyString("userid");
    }

    /**
     * The address of an image at the size it is shown (width and height in pixels). An address
     * without a host is one of the server's images.
     */
    public static String picUrlForm(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = base() + (url.startsWith("/") ? url.substring(1) : url);
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /** Text for display: a missing value shows as empty. */
    public static String returnString(String text) {
        return text == null ? "" : text;
    }

    /** UserLogin: Login by password (mobile or user name); params: username, password. */
    public static void httpUserLogin(Callback.CommonCallback<LoginResult> callback, String username, String password) {
        RequestParams params = params("UserLogin");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        x.http().post(params, callback);
    }

    /** UserLogin: Login by password with the image code shown after a failure (code 1001); params: username, password, code. */
    public static void httpUserLogin(Callback.CommonCallback<LoginResult> callback, String username, String password, String code) {
        RequestParams params = params("UserLogin");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        params.addBodyParameter("code", code);
        x.http().post(params, callback);
    }

    /** WXLOGIN: Login with the WeChat sign-in code; params: code. */
    public static void httpWXLOGIN(Callback.CommonCallback<LoginResult> callback, String code) {
        RequestParams params = params("WXLOGIN");
        params.addBodyParameter("code", code);
        x.http().post(params, callback);
    }

    /** SENDSMS: Sends an SMS code to the phone; params: mobile. */
    public static void httpSENDSMS(Callback.CommonCallback<BaseResult> callback, String mobile) {
        RequestParams params = params("SENDSMS");
        params.addBodyParameter("mobile", mobile);
        x.http().post(params, callback);
    }

    /** CHECKSMS: Checks the SMS code; data.list.TICKET is the ticket for register / reset; params: mobile, code. */
    public static void httpCHECKSMS(Callback.CommonCallback<CheckSmsResult> callback, String mobile, String code) {
        RequestParams params = params("CHECKSMS");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        x.http().post(params, callback);
    }

    /** REGISTER: Registers the phone of the ticket with the password; params: ticket, password. */
    public static void httpREGISTER(Callback.CommonCallback<LoginResult> callback, String ticket, String password) {
        RequestParams params = params("REGISTER");
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("password", password);
        x.http().post(params, callback);
    }

    /** SETPASS: Sets a new password for the phone of the ticket (forgotten password); params: ticket, password. */
    public static void httpSETPASS(Callback.CommonCallback<BaseResult> callback, String ticket, String password) {
        RequestParams params = params("SETPASS");
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("password", password);
        x.http().post(params, callback);
    }

    /** EDITPASS: Changes the password of the user; params: userid, oldpass, newpass. */
    public static void httpEDITPASS(Callback.CommonCallback<EditMM> callback, String oldpass, String newpass) {
        RequestParams params = params("EDITPASS");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("oldpass", oldpass);
        params.addBodyParameter("newpass", newpass);
        x.http().post(params, callback);
    }

    /** EDITNAME: Changes the nickname of the user; params: userid, name. */
    public static void httpEDITNAME(Callback.CommonCallback<BaseResult> callback, String name) {
        RequestParams params = params("EDITNAME");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("name", name);
        x.http().post(params, callback);
    }

    /** EDITSIGN: Changes the intro (signature) of the user; params: userid, sign. */
    public static void httpEDITSIGN(Callback.CommonCallback<BaseResult> callback, String sign) {
        RequestParams params = params("EDITSIGN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("sign", sign);
        x.http().post(params, callback);
    }

    /** USERINFO: The user's name, avatar, mobile, intro and follow / Q&A counts; params: userid. */
    public static void httpUSERINFO(Callback.CommonCallback<UserInfoResult> callback) {
        RequestParams params = params("USERINFO");
        params.addBodyParameter("userid", getUSERID());
        x.http().post(params, callback);
    }

    /** FEEDBACK: Sends the user's feedback; params: userid, content. */
    public static void httpFEEDBACK(Callback.CommonCallback<BaseResult> callback, String content) {
        RequestParams params = params("FEEDBACK");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("content", content);
        x.http().post(params, callback);
    }

    /** ACCOUNT: The user's account balance (data.list, a number as text); params: userid. */
    public static void httpACCOUNT(Callback.CommonCallback<BaseListStringResult> callback) {
        RequestParams params = params("ACCOUNT");
        params.addBodyParameter("userid", getUSERID());
        x.http().post(params, callback);
    }

    /** STARTLOG: Logs the app use (sent on exit) with the installed versioncode; params: userid, versioncode. */
    public static void httpSTARTLOG(Context context, Callback.CommonCallback<BaseResult> callback) {
        RequestParams params = params("STARTLOG");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("versioncode", "" + XStringPars.getVersionCode(context));
        x.http().post(params, callback);
    }

    /** upCheck: Version info for the update check; versioncode is the installed one; params: versioncode. */
    public static void upCheck(Callback.CommonCallback<UpResult> callback, Context context) {
        RequestParams params = params("upCheck");
        params.addBodyParameter("versioncode", "" + XStringPars.getVersionCode(context));
        x.http().post(params, callback);
    }

    /** SLIDE: Home banner slides. */
    public static void httpSLIDE(Callback.CommonCallback<HomeBanlerResult> callback) {
        RequestParams params = params("SLIDE");
        x.http().post(params, callback);
    }

    /** HOMEREC: Home recommended feed; params: userid. */
    public static void httpHOMEREC(Callback.CommonCallback<HomeTjResult> callback) {
        RequestParams params = params("HOMEREC");
        params.addBodyParameter("userid", getUSERID());
        x.http().post(params, callback);
    }

    /** HomeDTList: Home following feed from the cursor; type 0 refresh, else older; params: userid, cursor, type. */
    public static void httpHomeDTList(Callback.CommonCallback<HomeGZresult> callback, String cursor, String type) {
        RequestParams params = params("HomeDTList");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("cursor", cursor);
        params.addBodyParameter("type", type);
        x.http().post(params, callback);
    }

    /** HomeView: Home opinions feed from the cursor; type 0 refresh, else older; params: userid, cursor, type, size. */
    public static void httpHomeView(Callback.CommonCallback<HomeGDResult> callback, String cursor, String type, String size) {
        RequestParams params = params("HomeView");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("cursor", cursor);
        params.addBodyParameter("type", type);
        params.addBodyParameter("size", size);
        x.http().post(params, callback);
    }

    /** CELEINDEX: Celebrity hub: followed people and the hall; params: userid. */
    public static void httpCELEINDEX(Callback.CommonCallback<CeleIndexResult> callback) {
        RequestParams params = params("CELEINDEX");
        params.addBodyParameter("userid", getUSERID());
        x.http().post(params, callback);
    }

    /** CELEPAGE: A page of celebrities of one category (cele_type); params: userid, page, type. */
    public static void httpCELEPAGE(Callback.CommonCallback<CelePageResult> callback, String page, String type) {
        RequestParams params = params("CELEPAGE");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("type", type);
        x.http().post(params, callback);
    }

    /** CELEREC: Recommended people for the search screen; params: userid, size. */
    public static void httpCELEREC(Callback.CommonCallback<CelePageResult> callback, int size) {
        RequestParams params = params("CELEREC");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("size", "" + size);
        x.http().post(params, callback);
    }

    /** TOPICRANDOM: Some topics picked at random; params: size. */
    public static void httpTOPICRANDOM(Callback.CommonCallback<ZTIListResult> callback, int size) {
        RequestParams params = params("TOPICRANDOM");
        params.addBodyParameter("size", "" + size);
        x.http().post(params, callback);
    }

    /** ZHUANTILIST: A page of topics; params: userid, page, size. */
    public static void httpZHUANTILIST(Callback.CommonCallback<ZTIListResult> callback, String page, int size) {
        RequestParams params = params("ZHUANTILIST");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", "" + size);
        x.http().post(params, callback);
    }

    /** zhiUrl: The smart-invest page: its URL and share data; params: userid. */
    public static void httpzhiUrl(Callback.CommonCallback<ZTResult> callback) {
        RequestParams params = params("zhiUrl");
        params.addBodyParameter("userid", getUSERID());
        x.http().post(params, callback);
    }

    /** APPCOURSELIST: A page of courses; params: userid, page, size. */
    public static void httpAPPCOURSELIST(Callback.CommonCallback<VideoResult> callback, String page, String size) {
        RequestParams params = params("APPCOURSELIST");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        x.http().post(params, callback);
    }

    /** HOTCOLUMN: A page of hot column articles; params: userid, page. */
    public static void httpHOTCOLUMN(Callback.CommonCallback<TaColumnResult> callback, String page) {
        RequestParams params = params("HOTCOLUMN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** HOTVIEWPOINT: A page of hot opinions; params: userid, page. */
    public static void httpHOTVIEWPOINT(Callback.CommonCallback<TaViewPointResult> callback, String page) {
        RequestParams params = params("HOTVIEWPOINT");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** HOTZHUANLAN: A page of hot columns; params: userid, page. */
    public static void httpHOTZHUANLAN(Callback.CommonCallback<TAZLFrgmentResult> callback, String page) {
        RequestParams params = params("HOTZHUANLAN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** HOTQA: A page of hot answered questions; params: userid, page. */
    public static void httpHOTQA(Callback.CommonCallback<TaWDResult> callback, String page) {
        RequestParams params = params("HOTQA");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** COLUMNCONTENTZL: One column article; params: userid, id. */
    public static void httpCOLUMNCONTENTZL(Callback.CommonCallback<WZDetailsResult> callback, String id) {
        RequestParams params = params("COLUMNCONTENTZL");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("id", id);
        x.http().post(params, callback);
    }

    /** VIEWPOINTCONTENT: One opinion; params: userid, id. */
    public static void httpVIEWPOINTCONTENT(Callback.CommonCallback<WZDetailsResult> callback, String id) {
        RequestParams params = params("VIEWPOINTCONTENT");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("id", id);
        x.http().post(params, callback);
    }

    /** COMMENTLIST: A page of comments on a content; params: userid, moduleid, contentid, page, size. */
    public static void httpCOMMENTLIST(Callback.CommonCallback<PLListResult> callback, String moduleid, String contentid, String page, String size) {
        RequestParams params = params("COMMENTLIST");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        x.http().post(params, callback);
    }

    /** COMMENTADD: Adds a comment to a content; params: userid, moduleid, contentid, content. */
    public static void httpCOMMENTADD(Callback.CommonCallback<BaseResult> callback, String moduleid, String contentid, String content) {
        RequestParams params = params("COMMENTADD");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        params.addBodyParameter("content", content);
        x.http().post(params, callback);
    }

    /** commentGood: Likes (type 1) or unlikes (type 2) a comment; params: userid, commentid, type. */
    public static void httpcommentGood(Callback.CommonCallback<BaseListStringResult> callback, String commentid, String type) {
        RequestParams params = params("commentGood");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("commentid", commentid);
        params.addBodyParameter("type", type);
        x.http().post(params, callback);
    }

    /** GOOD: Likes (type 1) or unlikes (type 2 or 0) a content; params: userid, moduleid, contentid, type. */
    public static void httpGOOD(Callback.CommonCallback<BaseListResult> callback, String moduleid, String contentid, String type) {
        RequestParams params = params("GOOD");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        params.addBodyParameter("type", type);
        x.http().post(params, callback);
    }

    /** SAVE: Saves a content, or removes it when saved; params: userid, moduleid, contentid. */
    public static void httpSAVE(Callback.CommonCallback<BaseResult> callback, String moduleid, String contentid) {
        RequestParams params = params("SAVE");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        x.http().post(params, callback);
    }

    /** FOLLOW: Follows a person, or unfollows when followed; params: userid, celeid. */
    public static void httpFOLLOW(Callback.CommonCallback<BaseListResult> callback, String celeid) {
        RequestParams params = params("FOLLOW");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        x.http().post(params, callback);
    }

    /** REPORT: Reports a content (reason: the picked reason's tag, content: the text typed); params: userid, celeid, moduleid, contentid, title, reason, content. */
    public static void httpREPORT(Callback.CommonCallback<BaseResult> callback, String celeid, String moduleid, String contentid, String title, String reason, String content) {
        RequestParams params = params("REPORT");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        params.addBodyParameter("title", title);
        params.addBodyParameter("reason", reason);
        params.addBodyParameter("content", content);
        x.http().post(params, callback);
    }

    /** SHARELOG: Logs a share (sharetype 1 WeChat, 2 Weibo, 3 QQ, 4 Moments; state 1 done, 0 failed); params: userid, sharetype, state, moduleid, contentid, celeid. */
    public static void httpSHARELOG(Context context, Callback.CommonCallback<BaseResult> callback, int sharetype, int state, String moduleid, String contentid, String celeid) {
        RequestParams params = params("SHARELOG");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("sharetype", "" + sharetype);
        params.addBodyParameter("state", "" + state);
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        params.addBodyParameter("celeid", celeid);
        x.http().post(params, callback);
    }

    /** QABYID: One question; params: userid, id. */
    public static void httpQABYID(Callback.CommonCallback<WDDeatilsResult> callback, String id) {
        RequestParams params = params("QABYID");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("id", id);
        x.http().post(params, callback);
    }

    /** BYQIDQA: A page of answers to a question; params: userid, qid, page. */
    public static void httpBYQIDQA(Callback.CommonCallback<HomeDLResult> callback, String qid, String page) {
        RequestParams params = params("BYQIDQA");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("qid", qid);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** QUESTION: Asks a question (source 2 = this app; celeid the person asked, 0 anyone; stock "name$code$" or empty; noname 0); params: userid, source, celeid, stock, noname, question. */
    public static void httpQUESTION(Callback.CommonCallback<BaseResult> callback, String source, String celeid, String stock, String noname, String question) {
        RequestParams params = params("QUESTION");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("source", source);
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("stock", stock);
        params.addBodyParameter("noname", noname);
        params.addBodyParameter("question", question);
        x.http().post(params, callback);
    }

    /** PLAN: One plan; params: userid, id. */
    public static void httpPLAN(Callback.CommonCallback<ReCommendResult> callback, String id) {
        RequestParams params = params("PLAN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("id", id);
        x.http().post(params, callback);
    }

    /** NIUSTOCK: A page of plans of all authors, filtered by state; params: userid, state, page. */
    public static void httpNIUSTOCK(Callback.CommonCallback<RecommendedResult> callback, String state, String page) {
        RequestParams params = params("NIUSTOCK");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("state", state);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** TASTOCK: A page of an author's plans, filtered by state (1 running, 2 succeeded); params: userid, celeid, state, page. */
    public static void httpTASTOCK(Callback.CommonCallback<RecommendedResult> callback, String celeid, String state, String page) {
        RequestParams params = params("TASTOCK");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("state", state);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** MYSTOCK: A page of the plans the user subscribed; params: userid, page. */
    public static void httpMYSTOCK(Callback.CommonCallback<RecommendedResult> callback, String userid, String page) {
        RequestParams params = params("MYSTOCK");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** TAHOME: An author's home; params: userid, celeid. */
    public static void httpTAHOME(Callback.CommonCallback<TaHomeResult> callback, String celeid) {
        RequestParams params = params("TAHOME");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        x.http().post(params, callback);
    }

    /** TADYNAMIC: A page of an author's dynamics; params: userid, celeid, page. */
    public static void httpTADYNAMIC(Callback.CommonCallback<TaDynamicResult> callback, String celeid, String page) {
        RequestParams params = params("TADYNAMIC");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** TACOLUMN: A page of an author's column articles; params: userid, celeid, page. */
    public static void httpTACOLUMN(Callback.CommonCallback<TaColumnResult> callback, String celeid, String page) {
        RequestParams params = params("TACOLUMN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** TAVIEWPOINT: A page of an author's opinions; params: userid, celeid, page. */
    public static void httpTAVIEWPOINT(Callback.CommonCallback<TaViewPointResult> callback, String celeid, String page) {
        RequestParams params = params("TAVIEWPOINT");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** TAQA: A page of an author's Q&A; params: userid, page, celeid. */
    public static void httpTAQA(Callback.CommonCallback<TaWDResult> callback, String page, String celeid) {
        RequestParams params = params("TAQA");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("celeid", celeid);
        x.http().post(params, callback);
    }

    /** TAZHUANLAN: A page of an author's columns; params: userid, celeid, page. */
    public static void httpTAZHUANLAN(Callback.CommonCallback<TAZLFrgmentResult> callback, String celeid, String page) {
        RequestParams params = params("TAZHUANLAN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** MYFOLLOW: A page of the people the user follows; params: userid, page. */
    public static void httpMYFOLLOW(Callback.CommonCallback<MyFollowResult> callback, String page) {
        RequestParams params = params("MYFOLLOW");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** MYNOTICE: A page of the user's notices; params: userid, page, size. */
    public static void httpMYNOTICE(Callback.CommonCallback<MyNoticeResult> callback, String page, String size) {
        RequestParams params = params("MYNOTICE");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        x.http().post(params, callback);
    }

    /** USERSAVE: A page of the user's saved contents; params: userid, page. */
    public static void httpUSERSAVE(Callback.CommonCallback<DYSCResult> callback, String page) {
        RequestParams params = params("USERSAVE");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** MYSUBSCRIBE: A page of the user's subscribed contents of a model; params: userid, page, model. */
    public static void httpMYSUBSCRIBE(Callback.CommonCallback<DYSCResult> callback, String page, String model) {
        RequestParams params = params("MYSUBSCRIBE");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("model", model);
        x.http().post(params, callback);
    }

    /** MYSUBSCRIBEZL: A page of the user's subscribed columns; params: userid, page, model. */
    public static void httpMYSUBSCRIBEZL(Callback.CommonCallback<TAZLFrgmentResult> callback, String page, String model) {
        RequestParams params = params("MYSUBSCRIBEZL");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("model", model);
        x.http().post(params, callback);
    }

    /** MYSUBSCRIBEKC: A page of the user's subscribed courses; params: userid, page, model. */
    public static void httpMYSUBSCRIBEKC(Callback.CommonCallback<VideoResult> callback, String page, String model) {
        RequestParams params = params("MYSUBSCRIBEKC");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("model", model);
        x.http().post(params, callback);
    }

    /** MYSUBSCRIBEZTou: A page of the user's subscribed smart-invest topics; params: userid, page, model. */
    public static void httpMYSUBSCRIBEZTou(Callback.CommonCallback<DYZTResult> callback, String page, String model) {
        RequestParams params = params("MYSUBSCRIBEZTou");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        params.addBodyParameter("model", model);
        x.http().post(params, callback);
    }

    /** ANSWERED: A page of the user's answered questions; params: userid, page. */
    public static void httpANSWERED(Callback.CommonCallback<MyHDResult> callback, String page) {
        RequestParams params = params("ANSWERED");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** UNANSWER: A page of the user's questions waiting for an answer; params: userid, page. */
    public static void httpUNANSWER(Callback.CommonCallback<MyHDResult> callback, String page) {
        RequestParams params = params("UNANSWER");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("page", page);
        x.http().post(params, callback);
    }

    /** MyStock: The user's watch list (code 101 when empty); params: userid. */
    public static void httpMyStock(Callback.CommonCallback<OptionListResult> callback) {
        RequestParams params = params("MyStock");
        params.addBodyParameter("userid", getUSERID());
        x.http().post(params, callback);
    }

    /** AddStock: Adds a stock to the watch list; params: userid, stockname, stockcode. */
    public static void httpAddStock(Callback.CommonCallback<BaseResult> callback, String stockname, String stockcode) {
        RequestParams params = params("AddStock");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("stockname", stockname);
        params.addBodyParameter("stockcode", stockcode);
        x.http().post(params, callback);
    }

    /** DelStock: Removes a stock from the watch list; params: userid, stockcode. */
    public static void httpDelStock(Callback.CommonCallback<BaseResult> callback, String stockcode) {
        RequestParams params = params("DelStock");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("stockcode", stockcode);
        x.http().post(params, callback);
    }

    /** SEARCHALL: Search over every kind, a few of each; params: userid, keyword, source. */
    public static void httpSEARCHALL(Callback.CommonCallback<SerchAllResult> callback, String keyword, String source) {
        RequestParams params = params("SEARCHALL");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("source", source);
        x.http().post(params, callback);
    }

    /** SEARCHCELE: Search people; params: userid, keyword, page, source. */
    public static void httpSEARCHCELE(Callback.CommonCallback<CelePageResult> callback, String keyword, String page, String source) {
        RequestParams params = params("SEARCHCELE");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("page", page);
        params.addBodyParameter("source", source);
        x.http().post(params, callback);
    }

    /** SEARCHCOLUMN: Search column articles; params: userid, keyword, page, source. */
    public static void httpSEARCHCOLUMN(Callback.CommonCallback<TaColumnResult> callback, String keyword, String page, String source) {
        RequestParams params = params("SEARCHCOLUMN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("page", page);
        params.addBodyParameter("source", source);
        x.http().post(params, callback);
    }

    /** SEARCHQA: Search Q&A; params: userid, keyword, page, source. */
    public static void httpSEARCHQA(Callback.CommonCallback<TaWDResult> callback, String keyword, String page, String source) {
        RequestParams params = params("SEARCHQA");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("page", page);
        params.addBodyParameter("source", source);
        x.http().post(params, callback);
    }

    /** SEARCHVIEWPOINT: Search opinions; params: userid, keyword, page, source. */
    public static void httpSEARCHVIEWPOINT(Callback.CommonCallback<TaViewPointResult> callback, String keyword, String page, String source) {
        RequestParams params = params("SEARCHVIEWPOINT");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("page", page);
        params.addBodyParameter("source", source);
        x.http().post(params, callback);
    }

    /** SEARCHZHUANLAN: Search columns; params: userid, keyword, source, page, size. */
    public static void httpSEARCHZHUANLAN(Callback.CommonCallback<TAZLFrgmentResult> callback, String keyword, String source, String page, String size) {
        RequestParams params = params("SEARCHZHUANLAN");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("source", source);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        x.http().post(params, callback);
    }

    /** CHONGZHI: Creates a WeChat Pay order (type 5 recharge, 10 tip, 15 content; paytype 1); data.list is the order number; params: userid, celeid, moduleid, contentid, type, paytype, money. */
    public static void httpCHONGZHI(Callback.CommonCallback<BaseListStringResult> callback, String celeid, String moduleid, String contentid, String type, String paytype, String money) {
        RequestParams params = params("CHONGZHI");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        params.addBodyParameter("type", type);
        params.addBodyParameter("paytype", paytype);
        params.addBodyParameter("money", money);
        x.http().post(params, callback);
    }

    /** DSFSJJ: Pays from the account balance (type 10 tip, 15 content; paytype 0); params: userid, celeid, moduleid, contentid, type, paytype, money. */
    public static void httpDSFSJJ(Callback.CommonCallback<BaseResult> callback, String celeid, String moduleid, String contentid, String type, String paytype, String money) {
        RequestParams params = params("DSFSJJ");
        params.addBodyParameter("userid", getUSERID());
        params.addBodyParameter("celeid", celeid);
        params.addBodyParameter("moduleid", moduleid);
        params.addBodyParameter("contentid", contentid);
        params.addBodyParameter("type", type);
        params.addBodyParameter("paytype", paytype);
        params.addBodyParameter("money", money);
        x.http().post(params, callback);
    }
}
