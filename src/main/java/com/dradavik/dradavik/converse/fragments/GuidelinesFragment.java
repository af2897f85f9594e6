package com.dradavik.dradavik.converse.fragments;

import android.databinding.f;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.l.y;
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

/**
 * Shows plain-text and HTML instructions in a list, and at most one video instruction in a player.
 * The instructions come either from the current module or from the general-instructions request.
 */
public class GuidelinesFragment extends BaseFragment {

    List<Instruction> instructions = new ArrayList<Instruction>();
    InstructionAdapter adapter;
    Instruction videoInstruction;
    PlayerListBinding binding;

    public GuidelinesFragment() {
        //nothing
    }

    private af player;

    private PlayerView playerView;
    /**
     * releasePlayer saves these, and the next player built by initializePlayer receives them, so
     * playback resumes where it stopped.
     */
    private int resumeWindow = 0;
    private long resumePosition = 0;
    /**
     * Set on the first ready state and never reset, so onPlaybackStarted does its work only once
     * per fragment.
     */
    private boolean playbackStarted = false;


    private com.google.android.exoplayer2.h.g buildMediaSource(Uri uri) {
        return new com.google.android.exoplayer2.h.e_2.a_2(
                new com.google.android.exoplayer2.k.h("exoplayer-codelab")).
                a(uri);
    }

    private void initPlayerView() {

        playerView = binding.playerView;
        playerView.setErrorMessageProvider(new com.google.android.exoplayer2.l.g<h_2>() {
            @Override
            public Pair<Integer, String> a(h_2 e) {
                String errorString = getString(R.string.something_went_wrong_while_video_playing);
                return Pair.create(0, errorString);
            }
        });
        playerView.requestFocus();

        // Instructions load only under ConverseGuidelinesActivity. showCurrentInstructions selects
        // the module's own list; otherwise the general list is fetched.
        if(getActivity() instanceof ConverseGuidelinesActivity){

            if(((ConverseGuidelinesActivity) getActivity()).showCurrentInstructions){
                ConverseModule module = ConverseAudioUploader.getInstance().findCurrentModule();
                if( module != null ){
                    ((ConverseGuidelinesActivity) getActivity()).setToolbarTitle(module.getType());
                    if(module.getInstructions() != null) {
                        instructions.clear();
                        for(Instruction instruction : module.getInstructions() ){
                            // Instructions with no type are skipped, and types other than the
                            // three below are ignored.
                            if(instruction.getType() == null){
                                continue;
                            }
                            if(instruction.getType().equals("INSTRUCTION_TYPE_PLAINTEXT") || instruction.getType().equals("INSTRUCTION_TYPE_HTML")){
                                instructions.add(instruction);
                            } else if(instruction.getType().equals("INSTRUCTION_TYPE_VIDEO")) {
                                videoInstruction = instruction;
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
        // When a fetch is pending, this shows the current list (possibly empty).
        // onInstructionsLoaded refreshes it again later.
        refreshAdapter();

    }

    private void initializePlayer() {
        // With no video instruction, the player is hidden and tvInstructions is shown in its
        // place.
        if (videoInstruction == null) {
            playerView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.tvInstructions.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvInstructions.setVisibility(View.GONE);

        // An existing player is left untouched, so a later video instruction does not replace what
        // is already loaded.
        if (player != null) {

        } else {
            player = j_2.a(new g_2(getContext()),
                    new com.google.android.exoplayer2.j.b_2(),
                    new com.google.android.exoplayer2.e_2());
            player.a(new PlayerEventListener());
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);

            player.a(true);
            player.a(resumeWindow, resumePosition);

            String resourceString = videoInstruction.getInstruction();
            // Sample video used when the instruction has no video address
            Uri myVideoUri = Uri.parse( "https://www.radiantmediaplayer.com/media/bbb-360p.mp4" );
            // A null or empty address falls back to the sample video above.
            if( resourceString != null && !resourceString.isEmpty()){
                myVideoUri = Uri.parse( resourceString );
            }
            com.google.android.exoplayer2.h.g firstSource = buildMediaSource(myVideoUri);
            player.a(firstSource, true, false);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Position and window are read before the player is dropped, so the next
            // initializePlayer can resume from them.
            resumePosition = player.o();
            resumeWindow = player.k();
            player.i();
            player = null;
        }
    }

    private void pausePlayer() {
        if (player == null) {
            return;
        }
        player.a(false);
        player.c();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding and the player view are set up only once. The cached root is detached from
        // any earlier parent before being returned.
        if(binding == null) {
            binding = f.a(inflater, R.layout.fragment_guidelines_list, container, false);
            initPlayerView();
        }
        ViewGroup parent = (ViewGroup) binding.e().getParent();
        if(parent != null) {
            parent.removeView(binding.e());
        }
        return binding.e();
    }

    @Override
    public void a(Bundle dialog) {
        super.a(dialog);
    }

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
                onInstructionsLoaded((ArrayList<Instruction>) object);
            }

            // General instructions are classified by getInstructionType, while module instructions
            // use getType. Both accept the same three type strings.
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
                // The progress dialog is dismissed only after the list has been refreshed.
                // onFailure dismisses it as well.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            }
        });
    }

    void onPlaybackStarted(){
        if(playbackStarted) {
            binding.progressBar.setVisibility(View.GONE);
            long totalDurationInMillis = player.n();
            // Example: 125000 ms gives 125 s, which is 2 minutes and 5 seconds.
            long totalDurationInSeconds = totalDurationInMillis/1000;
            long totalMinutes = totalDurationInSeconds/60;
            long totalSeconds = totalDurationInSeconds % 60;
        }
    }

    @Override
    public void c() {
        super.c();
        // Releasing here also stores the resume point for when the player is built again.
        if (player != null) {
            releasePlayer();
        }
    }

    private class PlayerEventListener extends com.google.android.exoplayer2.y.a_2 {

        @Override
        public void a(boolean playWhenReady,
                                         int playbackState) {
            // 3 is the player's ready state
            if (playbackState == 3) {
                long totalDurationInMillis = player.n();
                // Only the first ready state hides the progress bar. Later ready states leave it
                // as it is.
                if(!playbackStarted){
                    playbackStarted = true;
                    onPlaybackStarted();
                }
            }
        }
    }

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
    public void h() {
        super.h();
        // When y.a is above 23 the player is built here. At 23 or below it is built in y()
        // instead.
        if (y.a > 23) {
            initializePlayer();
        }
    }

    @Override
    public void j_() {
        super.j_();
        // At 23 or below the player is released, saving its resume point. Above 23 it is only
        // paused and kept.
        if (y.a <= 23) {
            releasePlayer();
        } else {
            pausePlayer();
        }
    }

    @Override
    public void y() {
        super.y();
        // Also rebuilds the player whenever none exists. initializePlayer leaves an existing
        // player unchanged.
        if ((y.a <= 23 || player == null)) {
            initializePlayer();
        }
    }
}
