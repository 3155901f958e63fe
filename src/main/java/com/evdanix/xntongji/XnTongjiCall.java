/*
 * Sends tracking events for consultations, app start-up, course choice and registration to a
 * remote server. Each method first maps empty, null or "0" identity fields to "-1". It then builds
 * an ordered list of SignatureUtils.Param pairs and turns it into a JSON string with
 * XnTongjiUtils.createTrack, or with createRegisterTrack for registration. That JSON goes into a
 * UTF-8 JSON RequestBody, which is enqueued on the matching HttpServer call. Every method returns
 * at once, and only the econsultation and consultationOut callbacks look at the response, to set a
 * flag kept by XnTongjiUtils.
 */
package com.evdanix.xntongji;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.signature.SignatureUtils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods and no state of its own; the one piece of shared state is the econsult
 * flag reached through XnTongjiUtils.
 */
public class XnTongjiCall {
    /**
     * Reports a consultation event whose action is chosen by the caller. Unlike econsultation, it
     * sends every time it is called and ignores the result.
     */
    public static void consultation(final Context context, int skuCode, String scene, String position, String action, String sourceType, String userId, String mobile, String wx , int cType) {
        // TextUtils.isEmpty treats null as empty, so a null id becomes "-1" here and the equals
        // check below never runs on null. For example, "0" becomes "-1" and "123" is left as it
        // is.
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if(userId.equals("0")){
            userId = "-1";
        }
        if (TextUtils.isEmpty(mobile)) {
            mobile = "-1";
        }
        if(mobile.equals("0")){
            mobile = "-1";
        }
        if (TextUtils.isEmpty(wx)) {
            wx = "-1";
        }
        if(wx.equals("0")){
            wx = "-1";
        }


        // The parameters are added in a fixed order. Scene, position and action are passed as
        // given, without the "-1" mapping applied to the identity fields.
        ArrayList<SignatureUtils.Param> paramArrayList = new ArrayList<>();
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SKUCODE, String.valueOf(skuCode)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SCENE, scene));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.POSITION, position));
        paramArrayList.add(new SignatureUtils.Param("action", action));
        // The serial number is worked out by XnTongjiUtils from the context and the caller's
        // sourceType, not passed in directly.
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SERIALNumber, XnTongjiUtils.getSerialNumber(context,sourceType)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.USERID, userId));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.MOBILE, mobile));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.WX, wx));
        // cType travels in ExtendParam rather than in the signed parameter list.
        ExtendParam extendParam = new ExtendParam();
        extendParam.setCType(cType);
        // createTrack receives both the parameter list and the extension object and returns the
        // JSON body.
        String json = XnTongjiUtils.createTrack(context, paramArrayList,extendParam);
        // The body is sent as JSON, and the UTF-8 charset in the media type sets how the string is
        // encoded.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // enqueue runs the call off the caller's thread. Both callbacks are empty, so the outcome
        // is not checked and nothing is retried.
        HttpServer.getHttp().consultation(requestBody).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the ACTION_ECONSULT event, but only while XnTongjiUtils reports that no econsult has
     * yet succeeded.
     */
    public static void econsultation(final Context context,int skuCode, String scene, String position, String sourceType, String userId, String mobile, String wx ,int cType) {
        // When the flag is already set, the method returns without building or sending anything.
        if (!XnTongjiUtils.hasEconsulte(context)) {
            if (TextUtils.isEmpty(userId)) {
                userId = "-1";
            }
            if(userId.equals("0")){
                userId = "-1";
            }
            if (TextUtils.isEmpty(mobile)) {
                mobile = "-1";
            }
            if(mobile.equals("0")){
                mobile = "-1";
            }
            if(TextUtils.isEmpty(wx)){
                wx = "-1";
            }
            if(wx.equals("0")){
                wx = "-1";
            }

            ArrayList<SignatureUtils.Param> paramArrayList = new ArrayList<>();
            paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SKUCODE, String.valueOf(skuCode)));
            paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SCENE, scene));
            paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.POSITION, position));
            paramArrayList.add(new SignatureUtils.Param("action", XnTongjiConstants.ACTION_ECONSULT));
            paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SERIALNumber, XnTongjiUtils.getSerialNumber(context,sourceType)));
            paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.USERID, userId));
            paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.MOBILE, mobile));
            paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.WX, wx));
            ExtendParam extendParam = new ExtendParam();
            extendParam.setCType(cType);
            String json = XnTongjiUtils.createTrack(context, paramArrayList,extendParam);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // Goes to the same consultation endpoint as the other consultation events; only the
            // action value differs.
            HttpServer.getHttp().consultation(requestBody).enqueue(new Callback<ResponseBean>() {
                @Override
                public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                    // Success here means a body whose status field equals 200, not just an HTTP
                    // success. A failure, an empty body or any other status leaves the flag unset,
                    // so the next call sends again. Calls made before this response arrives also
                    // still send.
                    if (response != null && response.body() != null && response.body().getStatus() == 200) {
                        XnTongjiUtils.setEconsulte(context, true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBean> call, Throwable t) {
                }
            });
        }

    }

    /**
     * Sends the ACTION_OCONSULT event each time it is called, with the same identity mapping as
     * consultation and no check of the econsult flag.
     */
    public static void consultationOut(final Context context,int skuCode, String scene, String position, String sourceType, String userId, String mobile, String wx ,int cType) {

        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if(userId.equals("0")){
            userId = "-1";
        }
        if (TextUtils.isEmpty(mobile)) {
            mobile = "-1";
        }
        if(mobile.equals("0")){
            mobile = "-1";
        }
        if(TextUtils.isEmpty(wx)){
            wx = "-1";
        }
        if(wx.equals("0")){
            wx = "-1";
        }

        ArrayList<SignatureUtils.Param> paramArrayList = new ArrayList<>();
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SKUCODE, String.valueOf(skuCode)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SCENE, scene));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.POSITION, position));
        paramArrayList.add(new SignatureUtils.Param("action", XnTongjiConstants.ACTION_OCONSULT));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SERIALNumber, XnTongjiUtils.getSerialNumber(context,sourceType)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.USERID, userId));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.MOBILE, mobile));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.WX, wx));
        ExtendParam extendParam = new ExtendParam();
        extendParam.setCType(cType);
        String json = XnTongjiUtils.createTrack(context, paramArrayList,extendParam);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpServer.getHttp().consultation(requestBody).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                // On a status of 200 this sets the same flag that econsultation checks, so later
                // econsultation calls send nothing.
                if (response != null && response.body() != null && response.body().getStatus() == 200) {
                    XnTongjiUtils.setEconsulte(context, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
            }
        });
    }


    /**
     * Reports app start-up with fixed scene, position and action values. Only userId is mapped to
     * "-1"; no mobile or wx fields are sent.
     */
    public static void startup(Context context,int skuCode,String sourceType,String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if(userId.equals("0")){
            userId = "-1";
        }

        ArrayList<SignatureUtils.Param> paramArrayList = new ArrayList<>();
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SKUCODE, String.valueOf(skuCode)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SCENE, XnTongjiConstants.SCENE_OHTER));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.POSITION, XnTongjiConstants.POS_SUP_OTHER));
        paramArrayList.add(new SignatureUtils.Param("action", XnTongjiConstants.ACTION_SUP));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SERIALNumber, XnTongjiUtils.getSerialNumber(context,sourceType)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.USERID, userId));
        // A null extension object is passed because start-up carries no cType.
        String json = XnTongjiUtils.createTrack(context, paramArrayList,null);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Uses the startUp endpoint rather than consultation; the response is ignored.
        HttpServer.getHttp().startUp(requestBody).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Reports a course choice made from the home-page popup. It sends the same fields as startup,
     * but with the home-page scene and the popup position.
     */
    public static void chooseSkuPop(Context context,int skuCode,String sourceType,String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if(userId.equals("0")){
            userId = "-1";
        }

        ArrayList<SignatureUtils.Param> paramArrayList = new ArrayList<>();
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SKUCODE, String.valueOf(skuCode)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SCENE, XnTongjiConstants.SCENE_HOME_PAGE));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.POSITION, XnTongjiConstants.POS_CSKU_POP));
        paramArrayList.add(new SignatureUtils.Param("action", XnTongjiConstants.ACTION_CSKU));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SERIALNumber, XnTongjiUtils.getSerialNumber(context,sourceType)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.USERID, userId));
        String json = XnTongjiUtils.createTrack(context, paramArrayList,null);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The chooseSku endpoint is shared with chooseSkuSL; the two requests differ only in the
        // position value.
        HttpServer.getHttp().chooseSku(requestBody).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Same as chooseSkuPop except for the side-slip position constant.
     */
    public static void chooseSkuSL(Context context,int skuCode,String sourceType,String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = "-1";
        }
        if(userId.equals("0")){
            userId = "-1";
        }
        ArrayList<SignatureUtils.Param> paramArrayList = new ArrayList<>();
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SKUCODE, String.valueOf(skuCode)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SCENE, XnTongjiConstants.SCENE_HOME_PAGE));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.POSITION, XnTongjiConstants.POS_CSKU_SIDESLIP));
        paramArrayList.add(new SignatureUtils.Param("action", XnTongjiConstants.ACTION_CSKU));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.SERIALNumber, XnTongjiUtils.getSerialNumber(context,sourceType)));
        paramArrayList.add(new SignatureUtils.Param(XnTongjiConstants.USERID, userId));
        String json = XnTongjiUtils.createTrack(context, paramArrayList,null);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpServer.getHttp().chooseSku(requestBody).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
            }
        });
    }


    /**
     * Registration builds its JSON with createRegisterTrack from the context and action alone. It
     * takes no sku, serial number or user fields.
     */
    public static void register(Context context) {
        String json = XnTongjiUtils.createRegisterTrack(context, XnTongjiConstants.ACTION_REGISTER);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpServer.getHttp().register(requestBody).enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
            }
        });
    }
}
