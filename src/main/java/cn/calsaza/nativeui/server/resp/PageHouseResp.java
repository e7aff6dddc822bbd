/*
 * Holds one page of property listings whose "list" entries have no fixed shape, so the raw list is
 * kept as a Gson JsonElement alongside the parsed pageInfo. Each getHouse…List method walks that
 * same element and maps every object entry to one target class, so the caller must pick the getter
 * that fits the listing kind it requested. Nothing is cached: each call parses again and returns a
 * new list.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 房产：分页，除了pageinfo，其他内容都在list字段里，没有固定格式
 */
public class PageHouseResp {
    /**
     * Raw value of the "list" key, left unparsed. It may be an array, an object, JSON null or
     * absent (Java null), and every typed getter below checks for each of these cases.
     */
    @SerializedName("list")
    private JsonElement houseListJE;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    /**
     * Returns null unless "list" is a JSON array. Inside the array only object entries are mapped,
     * and null, primitive or nested-array entries are dropped, so [ {…}, null, 5 ] gives a
     * one-item list and [] gives an empty list, not null.
     */
    public List<Object> getHouseBusinessList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseBusinessList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    // A new Gson is built for each entry. By Gson's usual rules, keys with no
                    // matching field are ignored and fields with no key keep their defaults.
                    houseBusinessList.add(new Gson().fromJson(houseElement, HouseBusinessResp.class));
                }
            }
            return houseBusinessList;
        }
        return null;
    }


    /**
     * Same walk over the same array as getHouseBusinessList, but each object entry becomes a
     * HouseCommunityResp.
     */
    public List<Object> getHouseCommunityList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseCommunityList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    houseCommunityList.add(new Gson().fromJson(houseElement, HouseCommunityResp.class));
                }
            }
            return houseCommunityList;
        }
        return null;
    }


    /**
     * Unparsed element, for callers needing a shape none of the typed getters cover.
     */
    public JsonElement getHouseListJE() {
        return houseListJE;
    }


    /**
     * Same walk; each object entry becomes a HouseLoupanResp.
     */
    public List<Object> getHouseNewList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseNewList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    houseNewList.add(new Gson().fromJson(houseElement, HouseLoupanResp.class));
                }
            }
            return houseNewList;
        }
        return null;
    }


    /**
     * Same walk; each object entry becomes a HouseOfficeResp.
     */
    public List<Object> getHouseOfficeList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseOfficeList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    houseOfficeList.add(new Gson().fromJson(houseElement, HouseOfficeResp.class));
                }
            }
            return houseOfficeList;
        }
        return null;
    }


    /**
     * Same walk; each object entry becomes a HouseParkSpaceResp.
     */
    public List<Object> getHouseParkSpaceList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseParkSpaceList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    houseParkSpaceList.add(new Gson().fromJson(houseElement, HouseParkSpaceResp.class));
                }
            }
            return houseParkSpaceList;
        }
        return null;
    }


    /**
     * Same walk; each object entry becomes a HouseRentResp.
     */
    public List<Object> getHouseRentList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseRentList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    houseRentList.add(new Gson().fromJson(houseElement, HouseRentResp.class));
                }
            }
            return houseRentList;
        }
        return null;
    }


    /**
     * Same walk; each object entry becomes a HouseSecondHandResp.
     */
    public List<Object> getHouseSecondHandList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseSecondHandList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    houseSecondHandList.add(new Gson().fromJson(houseElement, HouseSecondHandResp.class));
                }
            }
            return houseSecondHandList;
        }
        return null;
    }


    /**
     * Same walk; each object entry becomes a HouseWareHouseResp.
     */
    public List<Object> getHouseWareHouseList() {
        if (houseListJE != null && (!houseListJE.isJsonNull()) && houseListJE.isJsonArray()) {
            List<Object> houseWareHouseList = new ArrayList<>();
            for (JsonElement houseElement : houseListJE.getAsJsonArray()) {
                if (houseElement != null && (!houseElement.isJsonNull()) && houseElement.isJsonObject()) {
                    houseWareHouseList.add(new Gson().fromJson(houseElement, HouseWareHouseResp.class));
                }
            }
            return houseWareHouseList;
        }
        return null;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
