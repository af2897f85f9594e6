/*
 * Shows assessment guidelines: a list of text or HTML instructions and, when an instruction is a
 * video, an ExoPlayer that streams it. When the host activity asks for the current module's
 * instructions, they are read from ConverseAudioUploader's current module; otherwise the general
 * instructions are fetched from the web service. Both paths sort instructions the same way: text
 * and HTML go into the list adapter, and a video instruction sets videoInstruction and starts the
 * player. The player is built, paused or released in the lifecycle callbacks depending on the SDK
 * level, and resumeWindow and resumePosition carry the playback point across a release.
 */
package com.dradavik.dradavik.converse.fragments;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.activities.ConverseGuidelinesActivity;
import com.dradavik.dradavik.converse.adapter.InstructionAdapter;
import com.dradavik.dradavik.databinding.PlayerListBinding;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.model.converse.Instruction;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuidelinesFragment extends BaseFragment {

    /**
     * This list is shared with the adapter, and both loaders clear and refill it in place.
     */
    List<Instruction> instructions = new ArrayList<Instruction>();
    InstructionAdapter adapter;
    Instruction videoInstruction;
    PlayerListBinding binding;

    public GuidelinesFragment() {
        //nothing
    }

    private SimpleExoPlayer player;

    private PlayerView playerView;
    /**
     * Saved by releasePlayer and applied by seekTo when the next player is built; 0 and 0 mean the
     * start of the first window.
     */
    private int resumeWindow = 0;
    private long resumePosition = 0;
    /**
     * Set on the first ready state and reset when a new player is built, so onPlaybackStarted does
     * its work once per player.
     */
    private boolean playbackStarted = false;


    /**
     * Builds a progressive source that loads a single media file over HTTP; the string is the user
     * agent sent with the requests.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(uri);
    }

    private void initPlayerView() {

        playerView = binding.playerView;
        // Every playback error shows the same localized message, whatever the exception.
        playerView.setErrorMessageProvider(new ErrorMessageProvider<ExoPlaybackException>() {
            @Override
            public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
                String errorString = getString(R.string.something_went_wrong_while_video_playing);
                return Pair.create(0, errorString);
            }
        });
        playerView.requestFocus();

        if(getActivity() instanceof ConverseGuidelinesActivity){

            // This flag on the host activity chooses between the current module's instructions and
            // the general ones.
            if(((ConverseGuidelinesActivity) getActivity()).showCurrentInstructions){
                ConverseModule module = ConverseAudioUploader.getInstance().findCurrentModule();
                if( module != null ){
                    ((ConverseGuidelinesActivity) getActivity()).setToolbarTitle(module.getType());
                    if(module.getInstructions() != null) {
                        instructions.clear();
                        for(Instruction instruction : module.getInstructions() ){
                            // Instructions with a null type are skipped, and types other than the
                            // three named ones are dropped. This path reads getType, while the
                            // general path reads getInstructionType.
                            if(instruction.getType() == null){
                                continue;
                            }
                            if(instruction.getType().equals("INSTRUCTION_TYPE_PLAINTEXT") || instruction.getType().equals("INSTRUCTION_TYPE_HTML")){
                                instructions.add(instruction);
                            } else if(instruction.getType().equals("INSTRUCTION_TYPE_VIDEO")) {
                                videoInstruction = instruction;
                                // This can build the player before onStart. Once the player
                                // exists, later initializePlayer calls from the lifecycle methods
                                // do nothing more.
                                initializePlayer();
                            }
                        }
                    }
                }
            } else {
                //picking general instructions
                fetchInstructions();
            }
        }
        // On the fetch path the list is still empty here; it is refilled and refreshed again when
        // the reply arrives.
        refreshAdapter();

    }

    private void initializePlayer() {
        // Without a video, the player and spinner are hidden and the text label is shown instead.
        if (videoInstruction == null) {
            playerView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.tvInstructions.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvInstructions.setVisibility(View.GONE);

        // An existing player is left as it is, so repeated calls from loaders and lifecycle
        // methods never build a second one.
        if (player != null) {

        } else {
            player = new SimpleExoPlayer.Builder(getContext(), new DefaultRenderersFactory(getContext()))
                    .setTrackSelector(new DefaultTrackSelector())
                    .setLoadControl(new DefaultLoadControl()).build();
            player.addListener(new PlayerEventListener());
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            // The flag is reset so that the first ready state of this new player hides the
            // progress bar.
            playbackStarted = false;

            player.setPlayWhenReady(true);
            // The seek is set before prepare, and prepare is called with resetPosition false, so
            // the saved point is kept.
            player.seekTo(resumeWindow, resumePosition);

            String resourceString = videoInstruction.getInstruction();
            // Sample video used when the instruction has no video address
            Uri myVideoUri = Uri.parse( "https://www.radiantmediaplayer.com/media/bbb-360p.mp4" );
            if( resourceString != null && !resourceString.isEmpty()){
                myVideoUri = Uri.parse( resourceString );
            }
            MediaSource firstSource = buildMediaSource(myVideoUri);
            player.prepare(firstSource, false, false);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The position and window are saved before release so the next player resumes there.
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

    private void pausePlayer() {
        if (player == null) {
            return;
        }
        // Pausing only clears play-when-ready and keeps the player and its loaded media.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_guidelines_list, container, false);
            initPlayerView();
        }
        // The kept root view is detached from any old container before being returned, as adding a
        // view that still has a parent throws.
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if(parent != null) {
            parent.removeView(binding.getRoot());
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle dialog) {
        super.onCreate(dialog);
    }

    /**
     * Sends an empty parameter map. The progress dialog is shown and dismissed only when the host
     * is a BaseActivity.
     */
    void fetchInstructions(){
        HashMap<String, String> params = new HashMap<>();
        TxConverseWS.generalInstructions(params, new ResponseCallback() {
            @Override
            public void onStart() {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showProgressDialog();
                }
            }

            @Override
            public void onFailure() {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            }

            @Override
            public void onSuccess(Object object) {
                // Unchecked cast of the reply to a list of Instruction.
                onInstructionsLoaded((ArrayList<Instruction>) object);
            }

            public void onInstructionsLoaded(ArrayList<Instruction> resInstructions) {
                instructions.clear();
                for(Instruction instruction : resInstructions ){
                    if(instruction.getInstructionType() == null){
                        continue;
                    }
                    if(instruction.getInstructionType().equals( "INSTRUCTION_TYPE_PLAINTEXT" ) || instruction.getInstructionType().equals("INSTRUCTION_TYPE_HTML")){
                        instructions.add(instruction);
                    } else if(instruction.getInstructionType().equals("INSTRUCTION_TYPE_VIDEO")) {
                        videoInstruction = instruction;
                        initializePlayer();
                    }
                }

                refreshAdapter();
                // The dialog is dismissed after the list is refreshed. On failure it is only
                // dismissed and the list stays as it was.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Acts only after the listener has set the flag on the first ready state, and hides the
     * progress bar.
     */
    void onPlaybackStarted(){
        if(playbackStarted) {
            binding.progressBar.setVisibility(View.GONE);
            long totalDurationInMillis = player.getDuration();
            long totalDurationInSeconds = totalDurationInMillis/1000;
            long totalMinutes = totalDurationInSeconds/60;
            long totalSeconds = totalDurationInSeconds % 60;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the fragment is destroyed, which also saves its position.
        if (player != null) {
            releasePlayer();
        }
    }

    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            if (playbackState == Player.STATE_READY) {
                long totalDurationInMillis = player.getDuration();
                // Only the first ready state of each player hides the progress bar. Later ready
                // states leave it as it is.
                if(!playbackStarted){
                    // The flag is set before the call, because onPlaybackStarted only acts when it
                    // is true.
                    playbackStarted = true;
                    onPlaybackStarted();
                }
            }
        }
    }

    /**
     * The first call builds the adapter and list setup. Later calls pass the same list to the
     * existing adapter.
     */
    void refreshAdapter() {
        if(instructions != null) {
            if(adapter == null) {
                adapter = new InstructionAdapter(instructions);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false );
                binding.recyclerView.setLayoutManager( mLayoutManager );
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setAdapter(adapter);
            } else {
                adapter.setInstructions(instructions);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When Util.SDK_INT is above 23 the player is built here. At 23 or below it is built in
        // onResume() instead.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // At SDK 23 or below the player is released on pause and rebuilt in onResume. Above 23 it
        // is only paused, so the same player lives on until onDestroy.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        } else {
            pausePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds at SDK 23 or below. On newer SDKs it builds only when no player exists yet;
        // otherwise initializePlayer leaves the existing one alone.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }
}
