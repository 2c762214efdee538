// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): an option picker of the sexes (SexEntity).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import com.github.gzuliyujiang.wheelpicker.entity.SexEntity;
import java.util.ArrayList;
import java.util.List;

public class SexPicker extends OptionPicker {
    public SexPicker(Activity activity) {
        super(activity);
        setIncludeSecrecy(true);
    }

    /** Whether "保密" is among the options. */
    public void setIncludeSecrecy(boolean include) {
        List<SexEntity> sexes = new ArrayList<>(List.of(new SexEntity("1", "男"), new SexEntity("2", "女")));
        if (include) sexes.add(new SexEntity("0", "保密"));
        setData(sexes);
    }
}
