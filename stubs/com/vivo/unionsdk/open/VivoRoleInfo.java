// Stand-in of vivo's union SDK, written for this project.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private final String fields;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String zoneId, String zoneName) {
        fields = "roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName + ", zoneId=" + zoneId + ", zoneName=" + zoneName;
    }

    @Override
    public String toString() {
        return fields;
    }
}
