// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: the game's role (its role JSON).
package com.yongyong.nsdk.bean;

public class NSRoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String zoneId;
    public String zoneName;
    public String dataType;
    public String ext;
}
