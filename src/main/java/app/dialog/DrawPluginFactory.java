package app.dialog;

import java.util.ArrayList;

import com.bytedance.novel.proguard.fe;
import com.bytedance.novel.proguard.ff;
import com.bytedance.novel.proguard.gs;
import com.bytedance.novel.proguard.qw;

/**
 * Each getFlowListener call returns a new DrawPlugin, so plugins share no state.
 */
public final class DrawPluginFactory extends FlowListenerProvider {
    @Override
    public FlowListener getFlowListener() {
        return new DrawPlugin();
    }

    public static final class DrawPlugin extends FlowListener {
        private fe pluginService;


        @Override
        public void onClientAttached(gs client) {
            super.onClientAttached(client);
            // The service is looked up once per attached client. onStart and onPause call it only
            // while it is non-null.
            this.pluginService = client.a(fe.class);
        }

        @Override
        public void onPagingProcessorsReady(ArrayList<qw> pagingProcessorList) {
            super.onPagingProcessorsReady(pagingProcessorList);
            // Appends ff after whatever processors the list already holds.
            pagingProcessorList.add(new ff());
        }

        @Override
        public void onStart() {
            super.onStart();
            fe service = this.pluginService;
            if (service != null) {
                service.m();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            fe service = this.pluginService;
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
