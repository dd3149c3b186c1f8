/*
 * Supplies a reader flow listener that appends MainAdFactory to the paging processors and pauses
 * or resumes the DefaultAdManager free-ad monitor as the lifecycle changes. The manager is fetched
 * from the client when it attaches, and every lifecycle callback skips the monitor while no
 * manager is held.
 */
package app.dialog;

import java.util.ArrayList;

import com.bytedance.novel.proguard.DefaultAdManager;
import com.bytedance.novel.proguard.MainAdFactory;
import com.bytedance.novel.proguard.NovelClient2;
import com.bytedance.novel.proguard.PageInterceptor2;

public final class ExpressPluginFactory extends FlowListenerProvider {
    @Override
    public FlowListener getFlowListener() {
        // Each call returns a new ExpressPlugin with its own manager reference.
        return new ExpressPlugin();
    }

    public static final class ExpressPlugin extends FlowListener {
        /**
         * Null before onClientAttached, or if getComponent returned null.
         */
        private DefaultAdManager pluginService;

        @Override
        public void onClientAttached(NovelClient2 client) {
            super.onClientAttached(client);
            this.pluginService = client.getComponent(DefaultAdManager.class);
        }

        @Override
        public void onPagingProcessorsReady(ArrayList<PageInterceptor2> pagingProcessorList) {
            super.onPagingProcessorsReady(pagingProcessorList);
            // Appends MainAdFactory after whatever processors the list already holds.
            pagingProcessorList.add(new MainAdFactory());
        }

        @Override
        public void onStart() {
            super.onStart();
            DefaultAdManager service = this.pluginService;
            if (service != null) {
                // onStart and onResume both resume the monitor; only onPause pauses it.
                service.resumeFreeAdMonitor();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            DefaultAdManager service = this.pluginService;
            if (service != null) {
                service.pauseFreeAdMonitor();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            DefaultAdManager service = this.pluginService;
            if (service != null) {
                service.resumeFreeAdMonitor();
            }
        }
    }
}
