package duia.duiaapp.core.model;

/**
 * A course row of the old version's Course table (id and dictionary name).
 */
public class CourseOld {
    private int id;
    private String dicName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }
}
