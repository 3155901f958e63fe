/*
 * Stores per-subject question-bank figures for the user, keyed by subjectId: correct rate, time
 * spent and number of questions answered. It only holds values. Nothing here computes the rate
 * from the counts or fixes the unit of the time length.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for the user's question-bank statistics of one subject.
 */
public class TKStateEntity {

    private Long subjectId;
    private double userCorrectRate;  // 正确率
    private long userTimeLength;  // 做题时长
    private long userTotalNum;  // 做题总数

    /**
     * Full constructor in field order; the empty one leaves the three numbers at 0 and subjectId
     * null.
     */
    public TKStateEntity(Long subjectId, double userCorrectRate, long userTimeLength, long userTotalNum) {
        this.subjectId = subjectId;
        this.userCorrectRate = userCorrectRate;
        this.userTimeLength = userTimeLength;
        this.userTotalNum = userTotalNum;
    }

    public TKStateEntity() {
    }

    public Long getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public double getUserCorrectRate() {
        return this.userCorrectRate;
    }

    public void setUserCorrectRate(double userCorrectRate) {
        this.userCorrectRate = userCorrectRate;
    }

    public long getUserTimeLength() {
        return this.userTimeLength;
    }

    public void setUserTimeLength(long userTimeLength) {
        this.userTimeLength = userTimeLength;
    }

    public long getUserTotalNum() {
        return this.userTotalNum;
    }

    public void setUserTotalNum(long userTotalNum) {
        this.userTotalNum = userTotalNum;
    }
}
