package cn.calsaza.uikit.ui.city;

import java.util.Comparator;

/**
 * Plain lexicographic comparison; a null on either side throws a NullPointerException.
 */
class StringComparator implements Comparator<String>
{
    @Override
    public int compare(String o1, String o2) {

        // 根据 string 自带的 compareTo 方法得到比较结果
        return o1.compareTo(o2);
    }

}
