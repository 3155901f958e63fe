package com.evdanix.duiaapp.me.bean;

/**
 * Red dots of the me page (order/isShow): isShow 1 shows the order dot. PostsBean is the answer
 * of the Q&A dot (duiaBbs/bbsQuestionAnswer/c-ad): new answers to the user's questions (qaNum) and
 * new replies to the user's answers (saNum).
 */
public class RedPointIsShow {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public static class PostsBean {
        private int qaNum;
        private int saNum;

        public int getQaNum() {
            return qaNum;
        }

        public void setQaNum(int qaNum) {
            this.qaNum = qaNum;
        }

        public int getSaNum() {
            return saNum;
        }

        public void setSaNum(int saNum) {
            this.saNum = saNum;
        }
    }
}
