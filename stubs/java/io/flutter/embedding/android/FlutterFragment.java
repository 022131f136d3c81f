// Stand-in for the Flutter embedding (an engine, not rebuilt): no registry serves it. Shows a
// plain page for a cached engine: its id and the last message the app sent on each channel.
package io.flutter.embedding.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterFragment extends Fragment {
    private static final String ARG_ENGINE_ID = "cached_engine_id";
    private static final String ARG_TRANSPARENT = "transparent";

    private TextView page;
    private DartExecutor executor;

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String engineId = requireArguments().getString(ARG_ENGINE_ID);
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            throw new IllegalStateException("No FlutterEngine is cached under id " + engineId);
        }
        page = new TextView(requireContext());
        if (!requireArguments().getBoolean(ARG_TRANSPARENT)) {
            page.setBackgroundColor(Color.WHITE);
        }
        executor = engine.getDartExecutor();
        Runnable show = () -> {
            StringBuilder text = new StringBuilder("Flutter engine: " + engineId);
            for (String channel : executor.sentChannels()) {
                text.append('\n').append(channel).append(": ").append(executor.lastMessageSent(channel));
            }
            page.setText(text);
        };
        executor.setSendListener(show);
        show.run();
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        executor.setSendListener(null);
    }

    /** Forwarded by the host; there is no Dart UI here to resume. */
    public void onPostResume() {
    }

    /** Forwarded by the host; there is no Dart route here to pop, so the host's own back runs. */
    public void onBackPressed() {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private TransparencyMode transparencyMode = TransparencyMode.opaque;

        CachedEngineFragmentBuilder(String engineId) {
            this.engineId = engineId;
        }

        /** Accepted as callers pass it; the plain page draws the same in every mode. */
        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            return this;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            this.transparencyMode = transparencyMode;
            return this;
        }

        public FlutterFragment build() {
            Bundle args = new Bundle();
            args.putString(ARG_ENGINE_ID, engineId);
            args.putBoolean(ARG_TRANSPARENT, transparencyMode == TransparencyMode.transparent);
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
