/*
 * An ARouter provider whose init ignores the context it is given.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public class ArkUtilsService implements IProvider {
    @Override
    public void init(Context context) {
    }
}
