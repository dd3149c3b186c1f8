/*
 * Wraps a fragment obtained from NovelFacade in this page's layout and forwards visibility, resume
 * and pause to it. onCreateView inflates rootView, and then onViewCreated creates the inner
 * fragment, places it in the novel_frame container and shows or hides the title bar based on
 * remote config. Visibility hints and lifecycle callbacks received here are passed on to the inner
 * fragment. Resume is forwarded only while the page is visible to the user.
 */
package com.drameria.kan.home.novel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cwei.duodu.R
import com.drameria.kan.home.HomeActivity
import com.lannevel.box.fragment.BaseFragment
import common.AppLogger
import app.dialog.NovelFacade
import app.dialog.RemoteConfig

class DPNovelFragment : BaseFragment() {

    companion object {
        private var TAG = "DPNovelFragment"
    }

    private var rootView: View? = null

    override fun getPageName(): String {
        return "p_dp_novel"
    }


    /**
     * 真正的Fragment ,业务侧
     */
    private var novelFragment: Fragment? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log(TAG, "onViewCreated")
        setupNovelFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.activity_novel, container, false)
        return rootView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This may run before onViewCreated, in which case novelFragment is still null and only
        // this fragment records the hint.
        novelFragment?.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Index 0 marks this page as the one currently visible in HomeActivity.
            HomeActivity.visiblePageIndex = 0
        }
    }

    /**
     * 获取fragment,并且添加到宿主Activity
     */
    private fun setupNovelFragment() {
        novelFragment = NovelFacade.createFragment()
        val beginTransaction = childFragmentManager.beginTransaction()
        // commitAllowingStateLoss lets the replace go through even after the host's state has been
        // saved, accepting that the change may be lost on restore.
        beginTransaction.replace(R.id.novel_frame, novelFragment!!).commitAllowingStateLoss()
        NovelFacade.queryRecentRecord { recordInfo -> AppLogger.log(TAG, " recordInfo.lastChapterName>> ${recordInfo?.lastChapterName}") }
        val titleLayout = rootView!!.findViewById<View>(R.id.title)
        val state = RemoteConfig.reviewing
        // A reviewing value of 1 hides the title bar; any other value, including 0, shows it.
        if (state == 1) {
            titleLayout.visibility = View.GONE
        } else {
            titleLayout.visibility = View.VISIBLE
        }
    }


    override fun onResume() {
        super.onResume()
        AppLogger.log(TAG, "onResume>> $userVisibleHint")
        // This depends on onViewCreated having already created novelFragment; the hint is
        // forwarded before deciding whether to call the inner onResume.
        novelFragment!!.setUserVisibleHint(userVisibleHint)
        if (novelFragment != null && userVisibleHint) {
            novelFragment!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()

        novelFragment?.let {
            it.onPause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
