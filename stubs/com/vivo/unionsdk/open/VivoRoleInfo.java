// Stand-in for vivo's game SDK: the role info that a login reports.
package com.vivo.unionsdk.open;

import java.util.Arrays;

public class VivoRoleInfo {
    private final String[] values;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        values = new String[]{roleId, roleLevel, roleName, serverId, serverName};
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
