/*
 * Lists past daily step totals in a RecyclerView. onCreate sets up the toolbar, then loads every
 * daily record from the injected manager in one synchronous call, converts each record into a
 * display row and hands the list to the adapter. Back and home both finish with the reverse of the
 * entry slide animation.
 */
package jp.obralia.pointtown.app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.model.stepcounter.PastStep;
import jp.obralia.pointtown.app.ui.adapter.PastStepAdapter;
import jp.obralia.pointtown.app.util.NumberUtil;
import jp.obralia.pointtown.databinding.ActivityPastStepsBinding;

public class PedometerPastStepsActivity extends BaseActivity {

    @Inject
    FitnessApiStepManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().activityComponent().inject(this);

        // 初期セッティング
        getActionBarManager(R.id.category_result_toolbar)
                .setTitle(R.string.pedometer_past_step_activity_title)
                .setUpBackButton()
                .setElevation(0)
                .commit();

        // The list is built before the layout is inflated. An empty record list gives an empty
        // adapter, which shows no rows.
        final PastStepAdapter stepAdapter = new PastStepAdapter(createPastStepList());
        final ActivityPastStepsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_past_steps);
        binding.pastStepRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.pastStepRecycler.setAdapter(stepAdapter);

        overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // 戻るボタンを押したときの挙動は変える
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }

    /*
     * util
     */

    /**
     * 日別歩数レコードのリストをアダプタが扱える過去歩数に変換
     */
    private List<PastStep> convertPastStep(List<DailyStepRecord> records) {
        // Keeps the order returned by the manager, with one row per record.
        List<PastStep> pastSteps = new ArrayList<>();

        for (DailyStepRecord ds : records) {
            PastStep ps = new PastStep();
            // A record with a null stepDate makes replaceHyphenToSlash throw.
            ps.setDate(replaceHyphenToSlash(ds.stepDate));
            ps.setSteps(NumberUtil.toStepString(ds.stepCount));
            pastSteps.add(ps);
        }

        return pastSteps;
    }

    /**
     * 過去歩数のリストを作って返す
     */
    private List<PastStep> createPastStepList() {
        return convertPastStep(manager.findAllDailyStepRecord());
    }

    private String replaceHyphenToSlash(String date) {
        // The regex "-" matches only a literal hyphen. Every occurrence is replaced, so a value
        // like 12-34-56 becomes 12/34/56.
        return date.replaceAll("-", "/");
    }
}
