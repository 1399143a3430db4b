/*
 * Lists a lesson's exercises and shows the chosen one next to the list. onCreate reads the lesson
 * code from the intent, loads that lesson's exercises into an ExerciseListAdapter, builds one
 * fragment per exercise and shows the first. Taps return through onItemClick, where three game
 * types start their own activities and any other type swaps in the fragment at the same index.
 * Fragments are built in the same order as the exercises, so one index means the same exercise in
 * both lists.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.flashcard.ExerciseFragmentFlashCards;
import kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame.ExerciseActivityGuessingGame;
import kids.influx.ms.com.influxfluxieandfriends.exercise.memorygame.ExerciseFragmentMemoryGame;
import kids.influx.ms.com.influxfluxieandfriends.exercise.petgame.ExerciseActivityPetGame;
import kids.influx.ms.com.influxfluxieandfriends.exercise.slideshare.ExerciseFragmentSlideShare;
import kids.influx.ms.com.influxfluxieandfriends.exercise.wardrobegame.ExerciseActivityWardrobeGame2;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.Lesson;

public class ExerciseListActivity extends AppCompatActivity implements ExerciseListAdapter.ItemClickListener {

	List<Fragment> fragments     = new ArrayList<>();
	List<Exercise> exercises = new ArrayList<>();
	ExerciseListAdapter adapter;
	TextView textViewTitle;
	Lesson lesson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_list_activity);
		textViewTitle = findViewById(R.id.exercise_list_title);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// Requires the intent to carry a bundle extra named bundle that holds the lesson reference
		// code under the key lesson.
		final String lessonCode = bundle.getString("lesson");
		RecyclerView recyclerViewList = findViewById(R.id.minha_lista);
		int numberOfColumns = 1;
		recyclerViewList.setLayoutManager(new GridLayoutManager(this, numberOfColumns,GridLayoutManager.VERTICAL,false));
		adapter = new ExerciseListAdapter(this, exercises);
		// The adapter was built on the empty initial list; updateData points it at the loaded
		// list, which this.exercises now also holds.
		this.exercises = AppDatabase.getAppDatabase(SingletonApplication.mainContext).exerciseDao().getAllFromLesson(lessonCode);
		adapter.updateData(this.exercises);
		recyclerViewList.setAdapter(adapter);
		// Has to run after the exercises load, since it makes one fragment per loaded exercise and
		// then shows the first.
		this.createFragments();
		this.lesson = AppDatabase.getAppDatabase(SingletonApplication.mainContext).lessonDao().getFromReferenceCode(lessonCode);
		textViewTitle.setText(this.lesson.getName());
		SingletonApplication.getWallPresentationScreen(this);
		SingletonApplication.getExFlashCardsPresentation(this);
		SingletonApplication.getExSlideSharePresentation(this);
		SingletonApplication.showWallScreen(this);
	}


	private void createFragments() {
		for(int i=0; i < this.exercises.size(); i++) {
			Exercise exercise = this.exercises.get(i);
			if (exercise.getExerciseType().equals("SLIDE_SHARE")){
				ExerciseFragmentSlideShare fragment = ExerciseFragmentSlideShare.newInstance(exercise.getReferenceCode());
				fragments.add(fragment);
			} else if (exercise.getExerciseType().equals("FLASH_CARD")){
				ExerciseFragmentFlashCards fragment = ExerciseFragmentFlashCards.newInstance(exercise.getReferenceCode());
				fragments.add(fragment);
			} else if (exercise.getExerciseType().equals("MEMORY_GAME")){
				ExerciseFragmentMemoryGame fragment = ExerciseFragmentMemoryGame.newInstance(exercise.getReferenceCode());
				fragments.add(fragment);
			} else if (exercise.getExerciseType().equals("GUESSING_GAME")){
				ExerciseFragmentMemoryGame fragment = ExerciseFragmentMemoryGame.newInstance(exercise.getReferenceCode());
				fragments.add(fragment);
			} else {
				ExerciseFragmentSlideShare fragment = ExerciseFragmentSlideShare.newInstance(exercise.getReferenceCode());
				fragments.add(fragment);
			}
		}
		// With no exercises, the bounds check in showDetail makes this do nothing.
		this.showDetail(0);
	}

	/**
	 * Highlights the row at position and puts that exercise's fragment into the container; a
	 * position at or past the fragment count does nothing.
	 */
	public void showDetail(int position) {
		if(position < this.fragments.size()) {
			this.adapter.selecteExercise = position;
			// A full redraw lets the previously highlighted row lose its colour.
			adapter.notifyDataSetChanged();

			FragmentManager      fragmentManager = getSupportFragmentManager();
			FragmentTransaction  transaction     = fragmentManager.beginTransaction();
			transaction.replace(R.id.exercise_activity_fragment_container, this.fragments.get(position));
			transaction.commit();
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		try {
			if (this.exercises.get(position).getExerciseType().equals("GUESSING_GAME")){
				Intent intent = new Intent(this,  ExerciseActivityGuessingGame.class);
				// The guessing game is told to use 6 images through the NumberOfImages extra.
				intent.putExtra("NumberOfImages", 6);
				startActivity(intent);
			} else if (this.exercises.get(position).getExerciseType().equals("PET_GAME")){
				Intent intent = new Intent(this,  ExerciseActivityPetGame.class);
				startActivity(intent);
			} else if (this.exercises.get(position).getExerciseType().equals("WARDROBE_GAME")){
				Intent intent = new Intent(this,  ExerciseActivityWardrobeGame2.class);
				startActivity(intent);
			} else {
				this.showDetail(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed has begun finishing, hiding the flash-card, slide-share
		// and wall screens.
		SingletonApplication.hideFlashCardsScreen(this);
		SingletonApplication.hideSlideShareScreen(this);
		SingletonApplication.hideWallScreen(this);
	}
}
