// Stand-in for the Play800 data reporting SDK, which this build does not have. It keeps what it is given.
package com.play800.CommonData;

public class LoginInfo {

    public String ext, ext_1, level, roleid, rolename, sid, onlinetime, uid, username;

    public void setExt(String ext) { this.ext = ext; }

    public void setExt_1(String ext_1) { this.ext_1 = ext_1; }

    public void setLevel(String level) { this.level = level; }

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public void setSid(String sid) { this.sid = sid; }

    public void setOnlinetime(String onlinetime) { this.onlinetime = onlinetime; }

    public void setUid(String uid) { this.uid = uid; }

    public void setUsername(String username) { this.username = username; }
}
