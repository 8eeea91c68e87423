/*
 * Screen that shows the Wi-Fi registration ranking and lets the user set the nickname it is shown
 * under. onCreate shows the stored user id, or opens the register dialog when there is none, and
 * then always calls loadRanking. loadRanking fetches the entries in the background, keeps them in
 * rankList and attaches a new RankAdapter that reads that list. A successful registration stores
 * the id, updates the header and reloads the ranking.
 */
package com.pelsania.sharewifi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsania.sharewifi.api.RankingEntry;
import com.pelsania.sharewifi.network.CategoryListTask;
import com.pelsania.sharewifi.network.LoginTask;
import com.pelsania.sharewifi.wifi.DampedOscillationInterpolator;
import com.pelsania.sharewifi.wifi.PrefsStore;

import java.util.List;
import java.util.UUID;

public class RankActivity extends Activity {
    /**
     * Captured in onCreate and used for the failure toast in loadRanking.
     */
    private Context context;
    private TextView titleView;
    private TextView userIdView;
    /**
     * Shared by loadRanking and RankAdapter; the adapter has no copy, so it must be set before an
     * adapter is attached.
     */
    private List<RankingEntry> rankList;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    /**
     * Can be called more than once, on create and after each successful registration; each call
     * builds a new layout manager and adapter for the latest list.
     */
    public void loadRanking() {
        new CategoryListTask(1, new CategoryListTask.Callback() {
            @Override
            public void onResult(boolean result, List<RankingEntry> list) {
                try {
                    // Throwing here sends a false result to the same catch as any other failure,
                    // so both end in the single retry toast.
                    if (!result) {
                        throw new IllegalStateException("no ranking");
                    }
                    rankList = list;
                    layoutManager = new LinearLayoutManager(RankActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    RankAdapter adapter = new RankAdapter();
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                } catch (final Exception e) {
                    // A failed lookup, or any exception while attaching the list, ends in this
                    // toast, so the screen does not crash.
                    Toast.makeText(context,"Counting. Please try again in a few minutes.",Toast.LENGTH_LONG).show();
                }
            }



        }).execute();
    }



    /**
     * Shows the nickname dialog with a bounce animation. Register checks that the field is not
     * empty, makes sure a device id exists, and sends both to LoginTask.
     */
    void showRegisterDialog() {

        final Dialog dialog = new Dialog(RankActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_reguser_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bounce);
        double decay = 0.06;
        double frequency = 30.0;
        // The bounce animation is given a custom interpolator built from these two values instead
        // of its default timing.
        anim.setInterpolator(new DampedOscillationInterpolator(decay, frequency));
        View dialogBox = dialog.findViewById(R.id.dialogCustom);
        dialogBox.startAnimation(anim);
        final TextView buttonClose = (TextView) dialog.findViewById(R.id.btnclose);

        TextView buttonReg = (TextView) dialog.findViewById(R.id.btnReg);
        buttonReg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edtUserId = (EditText)dialog.findViewById(R.id.edtUserID);
                final String userId = edtUserId.getText().toString();
                if(userId.length() == 0) {
                    Toast.makeText(RankActivity.this, getResources().getString(R.string.retry), Toast.LENGTH_LONG).show();
                }
                else {
                    // Reuse the stored device id, or create and store a new one
                    String gid;
                    // If reading the stored id throws, a random UUID is created and saved, so
                    // later registrations reuse that same id.
                    try {
                        gid = PrefsStore.getGid(getApplicationContext());
                    } catch (Exception e) {
                        gid = UUID.randomUUID().toString();
                        PrefsStore.setGid(getApplicationContext(), gid);
                    }
                    new LoginTask(userId, gid, new LoginTask.Callback() {
                        @Override
                        public void onResult(boolean result) {
                            // On success the new id is saved and shown, and the ranking is
                            // reloaded so the list reflects the change.
                            if(result) {
                                Toast.makeText(RankActivity.this, getResources().getString(R.string.okmessage), Toast.LENGTH_LONG).show();
                                PrefsStore.setUserId(getApplicationContext(), userId);
                                userIdView.setText(userId);
                                loadRanking();
                            } else {
                                Toast.makeText(RankActivity.this, getResources().getString(R.string.retry), Toast.LENGTH_LONG).show();
                            }
                        }
                    }).execute();
                    // The dialog closes as soon as the task starts, so the user learns the outcome
                    // only from the toast.
                    dialog.dismiss();
                }
            }
        });

        buttonClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_activity,R.anim.slide_out_left);
    }

    public void onBackButtonClick(View v) {
        // Target for a layout click handler; it calls the Activity back behaviour directly, which
        // ends by calling finish and so plays the slide-out animation.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate; the enter animation is set here too, so it applies to this
        // screen's opening transition.
        context = getBaseContext();
        RankActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.not_move_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);



        userIdView = (TextView)findViewById(R.id.tv_UserID);
        titleView = (TextView)findViewById(R.id.tv_header_title);
        titleView.setText("와이파이 등록 랭킹");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // An empty stored id means no user is registered yet, so the dialog opens at once. The
        // ranking below loads in either case.
        if (PrefsStore.getUserId(this).equals("")){
            showRegisterDialog();
        }else{
            userIdView.setText(PrefsStore.getUserId(this));
        }


        findViewById(R.id.tbt_Change).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegisterDialog();
            }
        });

        loadRanking();
    }


    /**
     * Binds each entry of rankList to one row; it reads the outer field directly, so its item
     * count follows whatever list loadRanking stored last.
     */
    public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
        @Override
        public RankAdapter.RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rank_layout, parent, false);
            RankAdapter.RankViewHolder holder = new RankAdapter.RankViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RankAdapter.RankViewHolder holder, int position) {
            // Rank comes from the position, not the entry: position 0 shows "1", position 4 shows
            // "5", so the list order is the ranking order.
            holder.rankView.setText(String.valueOf(position + 1));
            holder.countView.setText(String.valueOf(rankList.get(position).count));
            holder.nickView.setText(rankList.get(position).userId);
            // Shade every second row
            if(position%2==1){
                Log.d("ContentValues", "onBindViewHolder: ");
                holder.layoutView.setBackgroundColor(getResources().getColor(R.color.c_a8a8a8));
            } else {
                holder.layoutView.setBackgroundColor(Color.TRANSPARENT);
            }

        }

        @Override
        public int getItemCount() {
            return rankList.size();
        }

        /**
         * Looks up the four views once per row so binding does not repeat findViewById on each
         * scroll.
         */
        class RankViewHolder extends RecyclerView.ViewHolder {
            private TextView rankView;
            private TextView nickView;
            private TextView countView;
            private LinearLayout layoutView;

             public RankViewHolder(View itemView) {
                super(itemView);
                rankView = (TextView) itemView.findViewById(R.id.tvrank);
                nickView = (TextView) itemView.findViewById(R.id.tvnick);
                countView = (TextView) itemView.findViewById(R.id.tvcnt);
                layoutView = (LinearLayout) itemView.findViewById(R.id.layoutlist);
            }
        }
    }
   }
