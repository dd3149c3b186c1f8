/*
 * Supplies a reader flow listener that appends OppoAdFactory to the paging processors and pauses
 * or resumes the NovelAdManager free-ad monitor as the lifecycle changes. The manager is fetched
 * from the client when it attaches, and each lifecycle callback skips the monitor while no manager
 * is held.
 */
package app.dialog;

import java.util.ArrayList;

import com.bytedance.novel.proguard.NovelAdManager;
import com.bytedance.novel.proguard.OppoAdFactory;
import com.bytedance.novel.proguard.NovelClient2;
import com.bytedance.novel.proguard.PageInterceptor2;

public final class DrawPluginFactory extends FlowListenerProvider {
    @Override
    public FlowListener getFlowListener() {
        // Each call returns a new DrawPlugin with its own manager reference.
        return new DrawPlugin();
    }

    public static final class DrawPlugin extends FlowListener {
        /**
         * Null before onClientAttached, or if getComponent returned null.
         */
        private NovelAdManager pluginService;


        @Override
        public void onClientAttached(NovelClient2 client) {
            super.onClientAttached(client);
            this.pluginService = client.getComponent(NovelAdManager.class);
        }

        @Override
        public void onPagingProcessorsReady(ArrayList<PageInterceptor2> pagingProcessorList) {
            super.onPagingProcessorsReady(pagingProcessorList);
            // Appends OppoAdFactory after whatever processors the list already holds.
            pagingProcessorList.add(new OppoAdFactory());
        }

        @Override
        public void onStart() {
            super.onStart();
            NovelAdManager service = this.pluginService;
            if (service != null) {
                // onStart and onResume both resume the monitor; only onPause pauses it.
                service.resumeFreeAdMonitor();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            NovelAdManager service = this.pluginService;
            if (service != null) {
                service.pauseFreeAdMonitor();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            NovelAdManager service = this.pluginService;
            if (service != null) {
                service.resumeFreeAdMonitor();
            }
        }
    }
}
