/*
 * Signs each outgoing OkHttp request by replacing its parameters with the string SignatureUtils
 * returns, then proceeds with the rebuilt request. GET requests, requests without a body, JSON
 * subtypes and multipart bodies get their URL query signed and keep their body. Any other body is
 * read as UTF-8 text, signed and replaced. The three-argument overload is used only when both
 * keyMap and signKey are non-null.
 */
package com.evdanix.signature;

import okio.Buffer;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 拦截器类
 */
public class RequestInspector implements Interceptor {
	
	private HashMap<String,String> keyMap = null;	//请求参数对应的自定义签名key
	private String signKey = null;	//自定义签名key
	
    /**
     *  构造器1
     */
	public RequestInspector(){
    }
	
    /**
     *  构造器2
     * @param keyMap 请求参数对应的自定义签名key的映射表
     * @param signKey 自定义签名key
     */
	public RequestInspector(HashMap<String,String> keyMap,String signKey){
		this.keyMap = keyMap;
		this.signKey = signKey;
    }
	
	/**
     * 拦截器核心
     * @param chain 拦截器链：上下文
     * @throws IOException
     */
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		RequestBody oldBody = request.body();
		Request newRequest = null;
		
		//标记
        String method = request.method().toUpperCase();
        String mediatype = "";
        if(oldBody != null && oldBody.contentType() != null){
        	// Only the uppercased subtype is kept, so "application/json; charset=utf-8" gives
        	// "JSON" and takes the URL branch.
        	mediatype = oldBody.contentType().subtype().toUpperCase();
        }
        
        //GET、无body、JSON或Multipart请求：对URL参数签名
        if(method.contains("GET") || oldBody == null || (mediatype != null && mediatype.contains("JSON")) || oldBody instanceof MultipartBody){
        	//请求参数部分
    		HttpUrl url = request.url();
    		String urlText = url.toString();
    		// \\Q?\\E makes split treat ? literally, so a URL ending in "/p?a=1&b=2" splits into
    		// the part before the ? and "a=1&b=2". A URL without a query gives one part, so param
    		// is empty.
    		String[] urlParts = urlText.split("\\Q?\\E");
    		if(urlParts != null){
    			String param = null; 
        		if(urlParts.length == 2)
        			param = urlParts[1]; 	//获取参数
        		else if(urlParts.length == 1)
        			param = ""; 	//无参数
        		String sign = null;
        		/*如果使用自定义key的签名机制*/
        		if(keyMap != null && signKey != null)
        			sign = SignatureUtils.getSignature(param, keyMap, signKey); 	//获取签名
        		else
        			sign = SignatureUtils.getSignature(param); 	//获取签名
        		// The signature replaces the whole query, and ? is added even when the URL had
        		// none.
        		String newUrl = urlParts[0] + "?" + sign;	//生成新的请求链接
        		
        		newRequest = request.newBuilder().method(request.method(), oldBody).url(newUrl).build(); // 生成新的请求url
    		}
        }
        else{
		    //请求body部分
            Headers headers = request.headers();
            Buffer buffer = new Buffer();
            // The body is non-null here because null bodies take the URL branch.
            request.body().writeTo(buffer);
            String oldParam = buffer.readUtf8();
            String signature = null;
            /*如果使用自定义key的签名机制*/
            if(keyMap != null && signKey != null)
            	signature = SignatureUtils.getSignature(oldParam, keyMap, signKey); 	//获取签名
    		else
    			signature = SignatureUtils.getSignature(oldParam); 	//获取签名
            
            RequestBody newBody = null;
            // An empty body becomes a form-urlencoded body that holds only the signature.
            if(oldParam != null && !oldParam.equals("")){	//body区有内容时
	            newBody = RequestBody.create(oldBody.contentType(), signature);
            }
            else{	//body区无内容时
            	newBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), signature);
            }
            newRequest = request.newBuilder().method(request.method(), newBody).build();
        }
        
        return chain.proceed(newRequest); // 向服务器发起请求并返回请求结果
	}
}
