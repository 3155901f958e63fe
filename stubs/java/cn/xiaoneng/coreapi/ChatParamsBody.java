// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (vendor SDK, no registry serves it): the page
// parameters passed with a chat request.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {

    public String startPageTitle;
    public String startPageUrl;
    public int clickurltoshow_type;
}
