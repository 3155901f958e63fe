package duia.duiaapp.login.core.model;

/**
 * 人脸识别相关返回: the result beans of the face-check requests.
 */
public class FaceEntity {

    /** 人脸校验/注册结果: passed or not, and the attempts left. */
    public static class checkFaceEntity {
        public boolean checkStatus;
        public int checkNum;
    }

    /** 剩余校验次数 */
    public static class checkNumEntity {
        public int checkNum;
    }

    /** 登录后的单点校验: isCheck -5 means the face check failed and the user is logged out. */
    public static class faceCheckSingleEntity {
        private int isCheck;

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }
    }
}
