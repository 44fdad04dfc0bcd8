/*
 * Calls the remote service with JSON: both public methods build an Apache HttpClient request and
 * pass it to execute, which adds the lqtoken header, runs the request on a new client and parses
 * the body with Gson. An IOException or JSON parse failure is printed and replaced by a map with
 * code "500".
 */
package com.qualaro.tool;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 远程服务请求，参数和返回结果都是JSON
 **/
public class HttpClientUtil {

    /** post请求：参数转为JSON，有token时放在请求头lqtoken；contentType、charset为空时用application/json、UTF-8 **/
    public static Map<String, Object> httpClientPostLoginMethod(Map param, String url, String lqtoken, String contentType, String charset) {
        HttpPost post = new HttpPost(url);
        // The whole param map becomes the body, so a map holding study_time 3 is sent as
        // {"study_time":3}.
        post.setEntity(new StringEntity(new Gson().toJson(param), ContentType.create(
                contentType == null ? "application/json" : contentType, charset == null ? "UTF-8" : charset)));
        return execute(post, lqtoken);
    }

    /** get请求：token放在请求头lqtoken **/
    public static Map<String, Object> httpGetMethod(String url, String lqtoken) {
        return execute(new HttpGet(url), lqtoken);
    }

    /** 返回结果的JSON转为Map（数字为Double）；请求失败或结果不是JSON时返回code为500 **/
    private static Map<String, Object> execute(HttpRequestBase request, String lqtoken) {
        if (lqtoken != null) {
            request.setHeader("lqtoken", lqtoken);
        }
        // Client and response both close when the block ends; the HTTP status is not checked, so
        // any JSON body is returned as the result.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            // For a raw Map, Gson reads numbers as Double, so 3 arrives as 3.0; an empty body
            // parses to null and falls through to the failure map.
            Map<String, Object> result = new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), Map.class);
            if (result != null) {
                return result;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        Map<String, Object> result = new HashMap<>();
        result.put("code", "500");
        result.put("message", "网络请求失败，请稍后重试");
        return result;
    }
}
