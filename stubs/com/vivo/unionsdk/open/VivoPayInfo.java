// Stand-in of vivo's union SDK, written for this project.
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class VivoPayInfo {
    final Map<String, String> fields = new LinkedHashMap<String, String>();

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        private Builder set(String name, String value) {
            info.fields.put(name, value);
            return this;
        }

        public Builder setAppId(String appId) { return set("appId", appId); }
        public Builder setCpOrderNo(String cpOrderNo) { return set("cpOrderNo", cpOrderNo); }
        public Builder setExtInfo(String extInfo) { return set("extInfo", extInfo); }
        public Builder setNotifyUrl(String notifyUrl) { return set("notifyUrl", notifyUrl); }
        public Builder setOrderAmount(String orderAmount) { return set("orderAmount", orderAmount); }
        public Builder setProductDesc(String productDesc) { return set("productDesc", productDesc); }
        public Builder setProductName(String productName) { return set("productName", productName); }
        public Builder setBalance(String balance) { return set("balance", balance); }
        public Builder setVipLevel(String vipLevel) { return set("vipLevel", vipLevel); }
        public Builder setRoleLevel(String roleLevel) { return set("roleLevel", roleLevel); }
        public Builder setParty(String party) { return set("party", party); }
        public Builder setRoleId(String roleId) { return set("roleId", roleId); }
        public Builder setRoleName(String roleName) { return set("roleName", roleName); }
        public Builder setServerName(String serverName) { return set("serverName", serverName); }
        public Builder setVivoSignature(String vivoSignature) { return set("vivoSignature", vivoSignature); }
        public Builder setExtUid(String extUid) { return set("extUid", extUid); }

        public VivoPayInfo build() {
            return info;
        }
    }
}
