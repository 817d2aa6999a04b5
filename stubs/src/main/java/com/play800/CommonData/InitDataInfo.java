// Stand-in for the Play800 data reporting SDK, which this build does not have. It keeps what it is given.
package com.play800.CommonData;

public class InitDataInfo {

    public String aid, dataKey, dataSite;

    public void setAid(String aid) { this.aid = aid; }

    public void setDataKey(String dataKey) { this.dataKey = dataKey; }

    public void setDataSite(String dataSite) { this.dataSite = dataSite; }
}
