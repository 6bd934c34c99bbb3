/*
 * Builds GET request URLs for the portal's document search and letter interfaces and hands each
 * one to a new OkHttp instance. The plain methods pass the caller's OnJsonResultListener straight
 * through, so it receives the raw response body. The list and object variants wrap the caller's
 * listener in an anonymous OnJsonResultListener. That wrapper pulls one field out with JsonUtils,
 * parses it into beans with fastjson and reports the list, or its first element, back. Every
 * method is static and keeps no state, and the public ones return nothing, so results arrive only
 * through the listener.
 */
package net.quamebex.fjsl.api;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.base.BaseHelper;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.bean.WaterPeopleColumn;
import net.quamebex.fjsl.bean.WaterPeopleNews;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.TextUtils;

public class FjWaterApi {

    // 获取Banner数据
    public static void getBannerList(int pageIndex, int pageSize, final OkHttp.OnArrayResultListener listener) {
        // Paging goes in as prepage (page size) and page (page index), both plain ints; for
        // example, pageIndex 2 with pageSize 20 ends the URL with prepage=20&page=2.
        String url = "http://water-portal.example/was5/web/search?channelid=229105&templet=advsch.jsp&sortfield=-docorderpri,-docreltime&classsql=chnlid=30870*docimage>0&prepage=" + pageSize + "&page=" + pageIndex;
        new OkHttp().get(url, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String strResult) {
                // The whole body passes through TextUtils.replaceBlank before JsonUtils reads the
                // docs field as a string, and that string is what fastjson parses as an array of
                // WaterNews.
                String docs = JsonUtils.toString(TextUtils.replaceBlank(strResult), "docs");
                // 解析JSONArray数据
                List<WaterNews> bannerList = JSONArray.parseArray(docs, WaterNews.class);
                // 移除数组最后一个元素
                BaseHelper<WaterNews> baseHelper = new BaseHelper<>();
                // Any return value from the helper is not kept, so whatever removeLastElement does
                // to bannerList is what the listener receives next; every list-parsing callback
                // below follows the same pattern.
                baseHelper.removeLastElement(bannerList);
                // 请求回调
                if (listener != null) {
                    // With a null listener the request still runs and parses, but the result is
                    // dropped.
                    listener.onSuccess(bannerList);
                }
            }

            @Override
            public void onFailure(String strResult) {
                if (listener != null) {
                    // Network failures forward OkHttp's own failure text unchanged.
                    listener.onFailure(strResult);
                }
            }
        });
    }

    // 获取规划计划数据
    public static void getPlanningList(int pageIndex, int pageSize, OkHttp.OnJsonResultListener listener) {
        // Here the classsql value is already percent-encoded (%3D for '='), unlike the search URLs
        // that embed a raw '='.
        String url = "http://water-portal.example/was5/web/search?channelid=248352&classsql=chnlid%3D30918&page=" + pageIndex + "&prepage=" + pageSize;
        // The listener gets the raw body; nothing is parsed here.
        new OkHttp().get(url, listener);
    }


    // 获取指定栏目的文章列表
    public static void getWaterNewsList(String chnlId, int pageIndex, int pageSize, OkHttp.OnJsonResultListener listener) {
        // chnlId is concatenated into the classsql expression as is, so the caller must supply a
        // value that is valid inside a query string.
        String url = "http://water-portal.example/was5/web/search?channelid=229105&templet=advsch.jsp&sortfield=-docorderpri,-docreltime&classsql=chnlid=" + chnlId + "&page=" + pageIndex + "&prepage=" + pageSize;
        new OkHttp().get(url, listener);
    }

    // 获取新闻文件的详细内容
    public static void getArticleDetail(String docId, OkHttp.OnJsonResultListener listener) {
        // docid2 selects a single document, and the detail body reaches the listener unparsed.
        String url = "http://water-portal.example/was5/web/search?channelid=248352&templet=api_app_doc_detail.jsp&classsql=docid2=" + docId;
        new OkHttp().get(url, listener);
    }

    // 获取子栏目列表
    public static void getColumnList(String parentid, int pageIndex, int pageSize, final OkHttp.OnJsonResultListener listener) {
        // This overload and the next differ only in listener type, so Java picks one by the
        // listener's static type, and a bare null argument would not compile because the call is
        // ambiguous. This one also sorts by -chnlorder, which the array variant leaves out.
        String url = "http://water-portal.example/was5/web/search?channelid=224487&classsql=parentid=" + parentid + "&sortfield=-chnlorder&page=" + pageIndex + "&prepage=" + pageSize + "&r=0.11967195783842943";
        new OkHttp().get(url, listener);
    }

    public static void getColumnList(String parentid, int pageIndex, int pageSize, final OkHttp.OnArrayResultListener listener) {
        String url = "http://water-portal.example/was5/web/search?channelid=224487&classsql=parentid=" + parentid + "&page=" + pageIndex + "&prepage=" + pageSize + "&r=0.11967195783842943";
        new OkHttp().get(url, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String strResult) {
                // Channel lists come back under chnls rather than docs and are parsed into Column
                // beans.
                String chns = JsonUtils.toString(TextUtils.replaceBlank(strResult), "chnls");
                // 解析JSONArray数据
                List<Column> chnlList = JSONArray.parseArray(chns, Column.class);
                // 移除数组最后一个元素
                BaseHelper<Column> baseHelper = new BaseHelper<>();
                baseHelper.removeLastElement(chnlList);
                // 请求回调
                if (listener != null) {
                    listener.onSuccess(chnlList);
                }
            }

            @Override
            public void onFailure(String strResult) {
                if (listener != null) {
                    listener.onFailure(strResult);
                }
            }
        });
    }


    // 获取全民治水栏目下的二级栏目
    public static void getWaterPeopleColumn(final Context context, String parentid, final OkHttp.OnArrayResultListener listener) {
        // This interface wraps its payload in a success flag, so a call that reaches onSuccess can
        // still be reported to the caller as a failure.
        String url = "http://water-portal.example/itp/interface/channel/searchChildChnl.action?parentId=" + parentid;
        new OkHttp().get(url, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String strResult) {
                // Both fields are read before the flag is tested; when success is false, the
                // channels text is simply ignored.
                boolean success = JsonUtils.toBoolean(strResult, "success");
                String channels = JsonUtils.toString(strResult, "channels");

                if (success) {
                    // 解析JSONArray数据
                    List<WaterPeopleColumn> waterPeopleColumnList = JSONArray.parseArray(channels, WaterPeopleColumn.class);
                    // 请求回调
                    if (listener != null) {
                        listener.onSuccess(waterPeopleColumnList);
                    }
                } else {
                    if (listener != null) {
                        // A false flag gives the caller a fixed message, not the server's body.
                        listener.onFailure("获取服务器数据失败!!");
                    }
                }
            }

            @Override
            public void onFailure(String strResult) {
                if (listener != null) {
                    // Transport failures replace OkHttp's text with the localized
                    // net_connect_error string, so the captured context must still be able to
                    // resolve resources when this callback runs.
                    listener.onFailure(context.getResources().getString(R.string.net_connect_error));
                }
            }
        });
    }

    // 获取全民治水列表
    public static void getWaterPeopleList(final Context context, String chnlId, int pageIndex, int pageSize, final OkHttp.OnArrayResultListener listener) {
        // This interface pages with page.pagesize and page.currentpage rather than prepage and
        // page.
        String url = "http://water-portal.example/itp/interface/letter/search.action?chnlIds=" + chnlId + "&page.pagesize=" + pageSize + "&page.currentpage=" + pageIndex;

        new OkHttp().get(url, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String strResult) {
                boolean success = JsonUtils.toBoolean(strResult, "success");
                // Letters sit under the letters field and parse into WaterPeopleNews; the success
                // handling matches getWaterPeopleColumn.
                String letters = JsonUtils.toString(strResult, "letters");

                if (success) {
                    // 解析JSONArray数据
                    List<WaterPeopleNews> waterPeopleNewsList = JSONArray.parseArray(letters, WaterPeopleNews.class);
                    // 请求回调
                    if (listener != null) {
                        listener.onSuccess(waterPeopleNewsList);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure("获取服务器数据失败!!");
                    }
                }
            }

            @Override
            public void onFailure(String strResult) {
                if (listener != null) {
                    listener.onFailure(context.getResources().getString(R.string.net_connect_error));
                }
            }
        });
    }

    // 获取全民治水标题
    public static void getWaterPeopleTitle(String id, final OkHttp.OnJsonResultListener listener) {
        // This lookup and the detail lookup below both key on letterId and hand back the raw body.
        String url = "http://water-portal.example/itp/interface/exfiled/letterExFieldValue.action?letterId=" + id;
        new OkHttp().get(url, listener);
    }

    // 获取全民治水详情
    public static void getWaterPeopleDetail(String id, final OkHttp.OnJsonResultListener listener) {
        String url = "http://water-portal.example/itp/interface/letter/detail.action?letterId=" + id;
        new OkHttp().get(url, listener);
    }

    // 获取领导信息(取列表第一条)
    public static void getGovRoleList(int pageIndex, int pageSize, final OkHttp.OnObjectResultListener listener) {
        // Results are sorted only by -docreltime, so onSuccess picks whatever element the server
        // returns first in that order.
        String url = "http://water-portal.example/was5/web/search?channelid=229105&templet=advsch.jsp&sortfield=-docreltime&classsql=chnlid=30904&page=" + pageIndex + "&prepage=" + pageSize;
        new OkHttp().get(url, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String strResult) {
                String chns = JsonUtils.toString(TextUtils.replaceBlank(strResult), "docs");
                // 解析JSONArray数据
                List<WaterNews> chnlList = JSONArray.parseArray(chns, WaterNews.class);
                // 移除数组最后一个元素
                BaseHelper<WaterNews> baseHelper = new BaseHelper<>();
                baseHelper.removeLastElement(chnlList);
                // 请求回调
                if (listener != null && chnlList.size() > 0) {
                    listener.onSuccess(chnlList.get(0));
                } else if (listener != null) {
                    listener.onFailure("获取服务器数据失败!!");
                }
            }

            @Override
            public void onFailure(String strResult) {
                if (listener != null) {
                    listener.onFailure(strResult);
                }
            }
        });
    }

    // 获取领导及下属单位
    public static void getLeaderList(String parentid, int pageIndex, int pageSize, OkHttp.OnJsonResultListener listener) {
        // Filters on parentid rather than chnlid and hands the raw body to the listener.
        String url = "http://water-portal.example/was5/web/search?channelid=229105&sortfield=-docorderpri,docreltime&classsql=parentid=" + parentid + "&page=" + pageIndex + "&prepage=" + pageSize + "&r=0.11967195783842943";
        new OkHttp().get(url, listener);
    }

    // 获取版本
    public static void getVersionInfo(OkHttp.OnJsonResultListener listener) {
        // Takes no parameters because the document id is fixed in the URL, so every call fetches
        // the same record.
        String url = "http://water-portal.example/was5/web/search?channelid=229105&templet=api_app_version.jsp&classsql=docid2=3955681";
        new OkHttp().get(url, listener);
    }

    // 我要问-进度查询
    public static void getQueryMailList(String queryNo, OkHttp.OnJsonResultListener listener) {
        // Queries the same detail interface as getWaterPeopleDetail but keys on queryNo instead of
        // letterId.
        String url = "http://water-portal.example/itp/interface/letter/detail.action?queryNo=" + queryNo;
        new OkHttp().get(url, listener);
    }

    // 搜索全文-通过关键字搜索文章
    public static void searchArticleList(String keywords, int pageIndex, int pageSize, OkHttp.OnJsonResultListener listener) {
        // The cleaned term sits between %27 sequences, which decode to single quotes, and is
        // joined to the channel filter with '*'. For keywords "flood control" the clause becomes
        // classsql=(%27flood+control%27)*(chnlid=30870).
        String url = "http://water-portal.example/was5/web/search?channelid=229105&templet=advsch.jsp&sortfield=-DOCORDERPRI,-DOCRELTIME&classsql=(%27" + encodeQueryTerm(keywords) + "%27)*(chnlid=30870)&prepage=" + pageSize + "&page=" + pageIndex;
        new OkHttp().get(url, listener);
    }

    // 关键字作为引号内的检索词并进行URL编码
    private static String encodeQueryTerm(String term) {
        try {
            // String.valueOf turns a null term into the text null, which is then searched
            // literally. Apostrophes are stripped so the term cannot end the surrounding quotes
            // early; for example, it's becomes its. URLEncoder then writes spaces as '+' and
            // non-ASCII characters as percent-encoded UTF-8 bytes.
            return URLEncoder.encode(String.valueOf(term).replace("'", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected; wrapping the
            // checked exception keeps the public search method free of a throws clause.
            throw new IllegalStateException(e);
        }
    }

    // 我要问-获取问答栏目列表
    public static void getQuestionList(OkHttp.OnJsonResultListener listener) {
        // Fetches a fixed first page of up to 100 channels and takes no paging arguments.
        String url = "http://water-portal.example/was5/web/search?channelid=224487&classsql=parentid=31020&sortfield=-chnlorder&page=1&prepage=100";
        new OkHttp().get(url, listener);
    }

    // 按父栏目获取文章列表
    public static void getAllListQuestionList(int pageIndex, int pageSize, String parentid, final OkHttp.OnArrayResultListener listener) {
        String url = "http://water-portal.example/was5/web/search?channelid=229105&templet=advsch.jsp&sortfield=-DOCORDERPRI,-DOCRELTIME&classsql=parentid=" + parentid + "&prepage=" + pageSize + "&page=" + pageIndex;
        new OkHttp().get(url, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String strResult) {
                String docs = JsonUtils.toString(TextUtils.replaceBlank(strResult), "docs");
                // 解析JSONArray数据
                List<WaterNews> questionList = JSONArray.parseArray(docs, WaterNews.class);
                // 移除数组最后一个元素
                BaseHelper<WaterNews> baseHelper = new BaseHelper<>();
                baseHelper.removeLastElement(questionList);
                // 请求回调
                if (listener != null) {
                    listener.onSuccess(questionList);
                }
            }

            @Override
            public void onFailure(String strResult) {
                if (listener != null) {
                    listener.onFailure(strResult);
                }
            }
        });
    }

    // 按栏目获取文章列表
    public static void getContentQuestionList(int pageIndex, int pageSize, String parentid, final OkHttp.OnArrayResultListener listener) {
        // Same request and parsing as getAllListQuestionList, except the value of the parameter
        // named parentid goes into chnlid instead of parentid.
        String url = "http://water-portal.example/was5/web/search?channelid=229105&templet=advsch.jsp&sortfield=-DOCORDERPRI,-DOCRELTIME&classsql=chnlid=" + parentid + "&prepage=" + pageSize + "&page=" + pageIndex;
        new OkHttp().get(url, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String strResult) {
                String docs = JsonUtils.toString(TextUtils.replaceBlank(strResult), "docs");
                // 解析JSONArray数据
                List<WaterNews> questionList = JSONArray.parseArray(docs, WaterNews.class);
                // 移除数组最后一个元素
                BaseHelper<WaterNews> baseHelper = new BaseHelper<>();
                baseHelper.removeLastElement(questionList);
                // 请求回调
                if (listener != null) {
                    listener.onSuccess(questionList);
                }
            }

            @Override
            public void onFailure(String strResult) {
                if (listener != null) {
                    listener.onFailure(strResult);
                }
            }
        });
    }

    // 获取时事要闻列表
    public static void getCurrentAffairList(int pageIndex, int pageSize, OkHttp.OnJsonResultListener listener) {
        // The comma and '=' are percent-encoded here as %2C and %3D.
        String url = "http://water-portal.example/was5/web/search?channelid=248352&templet=advsch.jsp&sortfield=-DOCORDERPRI%2C-DOCRELTIME&classsql=chnlid%3D38897&prepage=" + pageSize + "&page=" + pageIndex;
        new OkHttp().get(url, listener);
    }

    // 国务院要闻
    public static void getCouncilArticleList(OkHttp.OnJsonResultListener listener) {
        // Both external endpoints are JSONP-style (a .jsonp resource here, a callback parameter
        // below). The raw body goes to the listener unparsed, so any callback wrapper must be
        // removed before JSON parsing.
        String url = "http://www.gov.cn/pushinfo/v150203/pushinfo.jsonp";
        new OkHttp().get(url, listener);
    }

    // 省政府要闻
    public static void getProvinceArticleList(OkHttp.OnJsonResultListener listener) {
        String url = "http://www.fujian.gov.cn/szfxx?callback=pushInfoJsonpCallBackfj";
        new OkHttp().get(url, listener);
    }
}
