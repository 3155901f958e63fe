package duia.duiaapp.core.model;

import java.util.List;

/**
 * Services a student may ask for in one class: change class, drop out, rebuild (1 allowed, 0 not,
 * with the reason why not), and the service items the class page hides.
 */
public class StudentServiceBean {
    private List<String> hide;
    private int change;
    private String changeReason;
    private int dropout;
    private String dropoutReason;
    private int rebuild;
    private String rebuildReason;

    public List<String> getHide() {
        return hide;
    }

    public void setHide(List<String> hide) {
        this.hide = hide;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public int getDropout() {
        return dropout;
    }

    public void setDropout(int dropout) {
        this.dropout = dropout;
    }

    public String getDropoutReason() {
        return dropoutReason;
    }

    public void setDropoutReason(String dropoutReason) {
        this.dropoutReason = dropoutReason;
    }

    public int getRebuild() {
        return rebuild;
    }

    public void setRebuild(int rebuild) {
        this.rebuild = rebuild;
    }

    public String getRebuildReason() {
        return rebuildReason;
    }

    public void setRebuildReason(String rebuildReason) {
        this.rebuildReason = rebuildReason;
    }
}
