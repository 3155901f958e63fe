/*
 * Plain data holder for a two-level job picker. Each instance is one direction with an id, a
 * display name and a selection flag, and it nests a list of positions that carry the same three
 * fields. No method touches another object's state. Callers read and flip the select flags
 * themselves, so keeping a single entry chosen is up to them.
 */
package duia.duiaapp.core.model;

import java.util.List;

/**
 * One job direction of the recruit job selector with its positions; select marks the chosen entry.
 */
public class SelectorJobEntity {
    private int id;
    private String name;
    private boolean select;
    /**
     * Positions of this direction; null until setDatas is called, so readers must allow for null.
     */
    private List<JobEntity> datas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<JobEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<JobEntity> datas) {
        this.datas = datas;
    }

    /**
     * A position inside the direction.
     */
    public static class JobEntity {
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
