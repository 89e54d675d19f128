/*
 * Calls the main screen makes on its controller: one-time setup, intent handling, building tab
 * fragments, tab selection and resume.
 */
package unnamed;

import android.content.Intent;

import com.air.stepaward.base.bean.MainTabBean;
import com.air.stepaward.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the main screen asks of its controller.
 */
public interface MainTabContract {
    void initOnce();

    void handleIntent(Intent intent);

    ArrayList<BaseFragment> createFragments(List<MainTabBean> tabs);

    void onTabSelected(int position);

    void onResume();
}
