// Stand-in for com.ontbee.legacyforks.cn.pedant.SweetAlert.ProgressHelper (sweet-alert-dialog fork, not served):
// the colour settings of the progress wheel a SweetAlertDialog of PROGRESS_TYPE spins.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressHelper {
    private final ProgressWheel progressWheel;

    public ProgressHelper(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
    }

    public int getBarColor() {
        return progressWheel.getBarColor();
    }

    public void setBarColor(int barColor) {
        progressWheel.setBarColor(barColor);
    }
}
