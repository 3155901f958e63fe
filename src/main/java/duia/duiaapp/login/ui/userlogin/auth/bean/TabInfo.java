/*
 * Plain holder pairing a tab title with public integer start and end values.
 */
package duia.duiaapp.login.ui.userlogin.auth.bean;

public class TabInfo {
    public String title;
    public int start;
    public int end;

    public TabInfo(String title, int start, int end) {
        this.start = start;
        this.end = end;
        this.title = title;
    }
}
