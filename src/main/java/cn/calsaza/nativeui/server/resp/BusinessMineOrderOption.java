package cn.calsaza.nativeui.server.resp;

public class BusinessMineOrderOption {
}
