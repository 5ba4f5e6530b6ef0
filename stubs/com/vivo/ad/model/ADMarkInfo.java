// Stand-in for the vivo ad SDK: an ad's report marks.
package com.vivo.ad.model;

public class ADMarkInfo {
    private boolean reportClick;

    public boolean isReportClick() {
        return reportClick;
    }

    public void setReportClick(boolean reportClick) {
        this.reportClick = reportClick;
    }
}
