/*
 * Holds one sku's server-side settings: the enabled functions as a single string, two
 * customer-service ids and a nested SortBean with each home section's position. Only getters and
 * setters; nothing here parses function or validates the sort numbers.
 */
package duia.duiaapp.core.model;

/**
 * Basic information of one SKU from the server: its functions ("tk,bb,..."), advisor ids and the
 * order of the home sections.
 */
public class SingleSkuInfoEntity {
    private long sku;
    private String function;
    private String xiaoneng;
    private String meiQiaId;
    /**
     * Nothing in this class creates a SortBean, so sort stays null until it is set.
     */
    private SortBean sort;

    public long getSku() {
        return sku;
    }

    public void setSku(long sku) {
        this.sku = sku;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }

    public String getMeiQiaId() {
        return meiQiaId;
    }

    public void setMeiQiaId(String meiQiaId) {
        this.meiQiaId = meiQiaId;
    }

    public SortBean getSort() {
        return sort;
    }

    public void setSort(SortBean sort) {
        this.sort = sort;
    }

    /**
     * Order of the home sections: class (bb), video (sp), question bank (tk), live (dy).
     */
    public static class SortBean {
        /**
         * An unset position reads as 0, which cannot be told apart from an explicit 0.
         */
        private int bb;
        private int sp;
        private int tk;
        private int dy;

        public int getBb() {
            return bb;
        }

        public void setBb(int bb) {
            this.bb = bb;
        }

        public int getSp() {
            return sp;
        }

        public void setSp(int sp) {
            this.sp = sp;
        }

        public int getTk() {
            return tk;
        }

        public void setTk(int tk) {
            this.tk = tk;
        }

        public int getDy() {
            return dy;
        }

        public void setDy(int dy) {
            this.dy = dy;
        }
    }

    @Override
    public String toString() {
        // Prints only sku and function; the advisor ids and the sort order are left out.
        return "SingleSkuInfoEntity{sku=" + sku + ", function='" + function + "'}";
    }
}
