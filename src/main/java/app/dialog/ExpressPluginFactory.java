package app.dialog;

import java.util.ArrayList;

import com.bytedance.novel.proguard.fc;
import com.bytedance.novel.proguard.fd;
import com.bytedance.novel.proguard.gs;
import com.bytedance.novel.proguard.qw;

/**
 * Each getFlowListener call returns a new ExpressPlugin, so plugins share no state.
 */
public final class ExpressPluginFactory extends FlowListenerProvider {
    @Override
    public FlowListener getFlowListener() {
        return new ExpressPlugin();
    }

    public static final class ExpressPlugin extends FlowListener {
        private fc pluginService;

        @Override
        public void onClientAttached(gs client) {
            super.onClientAttached(client);
            // The service is looked up once per attached client. onStart and onPause call it only
            // while it is non-null.
            this.pluginService = client.a(fc.class);
        }

        @Override
        public void onPagingProcessorsReady(ArrayList<qw> pagingProcessorList) {
            super.onPagingProcessorsReady(pagingProcessorList);
            // Appends fd after whatever processors the list already holds.
            pagingProcessorList.add(new fd());
        }

        @Override
        public void onStart() {
            super.onStart();
            fc service = this.pluginService;
            if (service != null) {
                service.m();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            fc service = this.pluginService;
            if (service != null) {
                service.n();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            this.pluginService = null;
        }
    }
}
