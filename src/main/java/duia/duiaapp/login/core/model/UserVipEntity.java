package duia.duiaapp.login.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户VIP信息: the SKUs the user bought (with their state) and the ids of the user's VIP classes.
 * Gson-mapped from the VIP request and stored as JSON in the vipEntity column of usersLogin.
 */
public class UserVipEntity {

    private List<SkuIdsBean> skuIds;
    private List<Integer> classIds;

    public UserVipEntity() {
    }

    public UserVipEntity(UserVipEntity other) {
        if (other.skuIds != null) {
            skuIds = new ArrayList<>();
            for (SkuIdsBean bean : other.skuIds) {
                skuIds.add(bean == null ? null : new SkuIdsBean(bean.skuId, bean.state));
            }
        }
        classIds = other.classIds == null ? null : new ArrayList<>(other.classIds);
    }

    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<SkuIdsBean> skuIds) {
        this.skuIds = skuIds;
    }

    public List<Integer> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }

    /**
     * 单个SKU的会员状态: 0/1 count as an active VIP SKU, any other state does not.
     */
    public static class SkuIdsBean {
        private Integer skuId;
        private int state;

        public SkuIdsBean() {
        }

        public SkuIdsBean(Integer skuId, int state) {
            this.skuId = skuId;
            this.state = state;
        }

        public Integer getSkuId() {
            return skuId;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
