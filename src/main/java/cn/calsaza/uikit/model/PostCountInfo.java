/*
 * Holds three forum statistics as ints: user count, view count and today's post count. The class
 * is package-private, so only code in this package can use it, and it is built only through the
 * three-argument constructor.
 */
package cn.calsaza.uikit.model;

class PostCountInfo {

    private int userCount;
    private int viewNum;
    private int todayPostNum;

    public PostCountInfo(int userCount, int viewNum, int todayPostNum) {
        this.userCount = userCount;
        this.viewNum = viewNum;
        this.todayPostNum = todayPostNum;
    }

    public int getTodayPostNum() {
        return todayPostNum;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setTodayPostNum(int todayPostNum) {
        this.todayPostNum = todayPostNum;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
