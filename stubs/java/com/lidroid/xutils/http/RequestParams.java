// Stand-in for xUtils 2 (no registry serves it): the extra-request-parameters argument of HttpUtils.download.
// The project only passes it through, so it carries nothing here.
package com.lidroid.xutils.http;

public class RequestParams {
}
