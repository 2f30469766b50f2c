/*
 * Runs a word-matching game in a fragment: rows for the id and level read from shared settings are
 * fetched from the database in batches of up to 13. Each batch fills a left column of words and a
 * right column of meanings with buttons. A pair is chosen by tapping one button on each side in
 * either order; equal view ids count as a match, shown by a blue circular reveal and a slide-out,
 * while a mismatch flashes red and resets. Each match brings in one new pair until the batch lists
 * run dry, and once every pair of the batch is matched the next batch loads or, if none is left,
 * the activity finishes. The selected buttons, the last touch point and the click lock are shared
 * fields, so only one pair is judged at a time.
 */
package com.renbemex.ingilizceTurkceHikayeler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing;
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim;
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeEslestirme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class KelimeEslestirmeFragment extends Fragment {


    /**
     * Base length in milliseconds of each reveal and of the entry slide; entry slides add 70 ms
     * per button on top of it.
     */
    private static final int DURATION = 400;
    /**
     * Length of the slide-out of a matched pair.
     */
    private static final int DURATION_KAYBOL = 300;
    /**
     * Length of the slide-in of a pair added by addButton.
     */
    private static final int DURATION_ADD_BUTTON = 700;



    private Context context;
    //Sql ile ilgili degiskenler
    private fabaYazilim faba;
    private dbProcessing dbProcessing;
    /**
     * Hold the rows of the current batch not yet turned into buttons; heads are removed as buttons
     * are made, so two empty lists mean the whole batch has been shown.
     */
    private List<modelKelimeEslestirme> modelListLeft,modelListRight;
    private int ID,lvl;

    private LinearLayout containerRight, containerLeft;

    /**
     * Matched pairs in the current batch, compared with kelimeSayisi to tell when the batch is
     * done.
     */
    private int silinenButonSayisi =0;
   /**
    * Divisor of the button height for the text size: a 279 px button gives 279 / 21 = 13 by
    * integer division.
    */
   private int btnYaziBuyuklugu = 21;
    /**
     * Batch size: rows fetched per load and the step by which baslangic advances.
     */
    private int istenenKelimeSayisi = 13;
    /**
     * Buttons placed per column when a batch starts; holds 6 unless a short final batch sets it to
     * the rows that remain.
     */
    int eklenecekKelimeSayisi = 6;
    /**
     * Row offset of the next batch in the query.
     */
    private int baslangic =0;
    /**
     * Number of rows actually fetched for the current batch.
     */
    int kelimeSayisi = 0;
    /**
     * Once a batch is loaded, the rows still to come after it; zero or below means the batch on
     * screen is the last.
     */
    int toplamKelimeSayisi =0;
    float buttonSetAlpha =1;

    /**
     * x and y hold the last touch point in the touched button's own coordinates and serve as the
     * centre of each reveal.
     */
    private int widthButton, heightButton,x,y;
    /**
     * Current selection per column; a pair is judged once both are set.
     */
    private Button selectButtonLeft = null, selectButtonRight=null;
    /**
     * Cleared while a pair is being judged and set again when its animation ends, so taps in
     * between are ignored.
     */
    private boolean buttonClickEnable = true;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.kelime_eslestirme_fragment,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps the fields across a configuration change, so the batch offset survives for the
        // adjustment below.
        setRetainInstance(true);

        faba = new fabaYazilim(context);
        dbProcessing = new dbProcessing(context);

        lvl = faba.getSharedInt("lvl");
        ID = faba.getSharedInt("id");
        toplamKelimeSayisi = dbProcessing.getSqlEslestirmeSize(ID,lvl);
        // The retained instance comes here again after a rotation: the batch on screen is then
        // loaded anew, and the count covers only the rows from it on.
        if (baslangic > 0) baslangic -= istenenKelimeSayisi;
        // For example, with 30 rows and a rotation during the second batch, baslangic 26 becomes
        // 13 and the count 17, so the same second batch is fetched again.
        toplamKelimeSayisi -= baslangic;

        modelListLeft = new ArrayList<>();
        modelListRight = new ArrayList<>();

        Intent intent = new Intent();


        // Looked up through the activity, so the context must be an AppCompatActivity whose window
        // holds both columns.
        containerLeft = (LinearLayout)((AppCompatActivity)context).findViewById(R.id.containerLeft);
        containerRight = (LinearLayout)((AppCompatActivity)context).findViewById(R.id.containerRight);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);



        // Each button takes just under half the screen width so both columns fit side by side; a
        // 1080 x 1920 display gives 514 by 279 px.
        widthButton = (int)(size.x / 2.1);
        heightButton  = (int)(size.y /6.87);
        // The buttons must exist before the entry animation walks the containers.
        veriKaynaginiDoldur();
        butonlariEkle();
        girisAnimasyonu();




    }

    /**
     * Fetches the next batch into both lists, advances the offset, lowers the remaining count and
     * shuffles. When fewer than 13 rows remain, both the batch and the initial button count become
     * that remainder: with 4 left, the modulo gives 4 and all 4 pairs are placed at once.
     */
    private void veriKaynaginiDoldur(){
        kelimeSayisi = 0;
        silinenButonSayisi =0;
        modelListLeft.clear();
        modelListRight.clear();


        if (toplamKelimeSayisi < istenenKelimeSayisi){
            eklenecekKelimeSayisi = toplamKelimeSayisi % istenenKelimeSayisi;
            modelListLeft = dbProcessing.getSqlEslestirme(ID,lvl,baslangic,eklenecekKelimeSayisi);
            modelListRight = dbProcessing.getSqlEslestirme(ID,lvl,baslangic,eklenecekKelimeSayisi);

        }else{
            modelListLeft = dbProcessing.getSqlEslestirme(ID,lvl,baslangic,istenenKelimeSayisi);
            modelListRight = dbProcessing.getSqlEslestirme(ID,lvl,baslangic,istenenKelimeSayisi);
        }


        // Advanced by the full batch size even for a short batch, which takes the remaining count
        // to zero or below after the last one and so ends the game in kaybol.
        baslangic +=istenenKelimeSayisi;
        toplamKelimeSayisi -= istenenKelimeSayisi;

        // Taken before any button removes rows, so it is the full batch size that
        // silinenButonSayisi must reach.
        kelimeSayisi = modelListLeft.size();
        // Both lists hold the same rows in the same order, so one seed gives both the same order
        // and each match is replaced by the same word on both sides. Only the buttons shown first
        // are shuffled again on the right, so a word and its meaning do not sit on the same row.
        long karistir = System.nanoTime();
        Collections.shuffle(modelListLeft, new Random(karistir));
        Collections.shuffle(modelListRight, new Random(karistir));
        // The shuffle works through a view of the list, so it reorders the list itself; the batch
        // must hold at least eklenecekKelimeSayisi rows.
        Collections.shuffle(modelListRight.subList(0, eklenecekKelimeSayisi));

    }
    /**
     * Moves the first eklenecekKelimeSayisi rows of each list into buttons, taking and removing
     * the head each time. Left buttons show the word and right buttons the meaning; both carry the
     * row id as view id, which is what a match compares. Later rows stay in the lists for
     * addButton.
     */
    private void butonlariEkle(){

            for (int i=0 ; i<eklenecekKelimeSayisi; i++) {
                Button btnYeni = new Button(context);
                btnYeni.setWidth(widthButton);
                btnYeni.setAlpha(buttonSetAlpha);
                btnYeni.setHeight((heightButton));
                btnYeni.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                btnYeni.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));
                btnYeni.setAllCaps(false);
                // Text size in sp is the button height divided by the divisor, rounded down.
                btnYeni.setTextSize(heightButton / btnYaziBuyuklugu);
                // Two rows sharing an id would also count as a match.
                btnYeni.setId(modelListLeft.get(0).getId());
                btnYeni.setText(modelListLeft.get(0).getKelime());
                btnYeni.setOnTouchListener(touchlistener);
                btnYeni.setOnClickListener(clicklistenerLeft);

                containerLeft.addView(btnYeni);
                modelListLeft.remove(0);
        }
            for (int i=0 ; i<eklenecekKelimeSayisi; i++) {
            Button btnYeni = new Button(context);
            btnYeni.setWidth(widthButton);
            btnYeni.setAlpha(buttonSetAlpha);
            btnYeni.setHeight((heightButton));
            btnYeni.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            btnYeni.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));
            btnYeni.setAllCaps(false);
            btnYeni.setTextSize(heightButton / btnYaziBuyuklugu);
            btnYeni.setId(modelListRight.get(0).getId());
            btnYeni.setText(modelListRight.get(0).getAnlami());
            btnYeni.setOnTouchListener(touchlistener);
            btnYeni.setOnClickListener(clicklistenerRight);

            containerRight.addView(btnYeni);
            modelListRight.remove(0);
        }
    }

    /**
     * Slides every child of both columns in from one and a half button widths outside, the left
     * column from the left and the right from the right. Children are taken from the bottom up
     * with 70 ms more per step, so with 6 buttons the bottom one takes 400 ms and the top one 750
     * ms.
     */
    private void girisAnimasyonu(){
        for (int i =0; i<containerLeft.getChildCount(); i++) {

            Button getButton = (Button) containerLeft.getChildAt(containerLeft.getChildCount() - 1 - i);

            ObjectAnimator animationTranslation = ObjectAnimator.ofFloat(getButton, "translationX", -widthButton*1.5f, 0f);

            animationTranslation.setInterpolator(new AccelerateDecelerateInterpolator());
            animationTranslation.setDuration(i * 70 + DURATION);
            animationTranslation.start();
        }

        for (int i =0; i<containerRight.getChildCount(); i++) {

            final Button getButton = (Button) containerRight.getChildAt(containerRight.getChildCount() - 1 - i);

            ObjectAnimator animationTranslation = ObjectAnimator.ofFloat(getButton, "translationX", widthButton*1.5f, 0f);
            animationTranslation.setInterpolator(new AccelerateDecelerateInterpolator());
            animationTranslation.setDuration(i * 70 + DURATION);
            animationTranslation.start();

        }

    }


    /**
     * Records where each button is pressed and returns false, so the click listener still runs
     * afterwards with this point ready.
     */
    private View.OnTouchListener touchlistener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();
                return false;
        }



    };
    /**
     * Handles a tap on a word. With a meaning already chosen it completes the pair, locks input
     * and starts the blue or red reveal by comparing ids; otherwise it moves the highlight from
     * any earlier word to this one.
     */
    private View.OnClickListener clicklistenerLeft = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (buttonClickEnable == false) return;
            if(selectButtonRight != null){
                selectButtonLeft = ((Button)view);
                buttonClickEnable = false;

                if(selectButtonLeft.getId() == selectButtonRight.getId()){
                    revealEffectBlue();

                }else{
                    revealEffectRed();

                }

            }else{
                if(selectButtonLeft!= null) {
                    // Removes the highlight from the word chosen before, so one word at most stays
                    // highlighted.
                    selectButtonLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));
                    selectButtonLeft.setTextColor(getResources().getColor(R.color.siyah));
                }
                selectButtonLeft = ((Button)view);
                selectButtonLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonSelect)));
                selectButtonLeft.setTextColor(getResources().getColor(R.color.Beyaz));
            }



        }
    };
    /**
     * Mirror of the left listener for meanings: either column may be tapped first, and the second
     * tap decides.
     */
    private View.OnClickListener clicklistenerRight = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (buttonClickEnable == false) return;
            if(selectButtonLeft != null) {
                selectButtonRight = ((Button) view);
                buttonClickEnable = false;

                if ( selectButtonLeft.getId() == selectButtonRight.getId()){

                    revealEffectBlue();

                }else{
                    revealEffectRed();

                }

            }else{
                if(selectButtonRight!= null) {
                    selectButtonRight.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));
                    selectButtonRight.setTextColor(getResources().getColor(R.color.siyah));
                }
                selectButtonRight = ((Button)view);
                selectButtonRight.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonSelect)));
                selectButtonRight.setTextColor(getResources().getColor(R.color.Beyaz));
            }



        }
    };
    /**
     * Marks a wrong pair: both buttons turn red at once while a circle grows from the last touch
     * point over each, with a radius of the larger button side, for example 514 px.
     */
    private void revealEffectRed(){

        int radius = Math.max(widthButton,heightButton);
        Animator solAnimator = ViewAnimationUtils.createCircularReveal(selectButtonRight, x, y, 0, radius);
        Animator sagAnimator = ViewAnimationUtils.createCircularReveal(selectButtonLeft, x, y, 0, radius);


        selectButtonLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonRed)));
        selectButtonRight.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonRed)));
        selectButtonRight.setTextColor(getResources().getColor(R.color.Beyaz));
        selectButtonLeft.setTextColor(getResources().getColor(R.color.Beyaz));

        // The reset waits for the end of the left button's reveal, so the red shows for the full
        // 400 ms; both reveals share that length.
        sagAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                selectButtonLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));
                selectButtonRight.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));


                selectButtonRight.setTextColor(getResources().getColor(R.color.siyah));
                selectButtonLeft.setTextColor(getResources().getColor(R.color.siyah));

                // Clearing both selections lets the next tap start a fresh pair.
                selectButtonLeft = null;
                selectButtonRight = null;
                buttonClickEnable = true;

            }
        });
        sagAnimator.setDuration(DURATION);
        solAnimator.setDuration(DURATION);
        sagAnimator.start();
        solAnimator.start();

    }

    /**
     * Marks a right pair the same way in blue, then hands over to kaybol when the left button's
     * reveal ends; the selection stays set, since kaybol moves the same two buttons.
     */
    private void revealEffectBlue(){

        int radius = Math.max(widthButton,heightButton);
        Animator solAnimator = ViewAnimationUtils.createCircularReveal(selectButtonRight, x, y, 0, radius);
        Animator sagAnimator = ViewAnimationUtils.createCircularReveal(selectButtonLeft, x, y, 0, radius);


        selectButtonLeft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonBlue)));
        selectButtonRight.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonBlue)));
        selectButtonRight.setTextColor(getResources().getColor(R.color.Beyaz));
        selectButtonLeft.setTextColor(getResources().getColor(R.color.Beyaz));

        sagAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);



                kaybol();
           }
        });
        sagAnimator.setDuration(DURATION);
        solAnimator.setDuration(DURATION);
        sagAnimator.start();
        solAnimator.start();



    }
    /**
     * Slides the matched pair out sideways together, then hides both with GONE so the rest of each
     * column closes the gap while the views stay in their containers.
     */
    private void kaybol(){


        ObjectAnimator animationLeft = ObjectAnimator.ofFloat(selectButtonLeft, "TranslationX", 0f, -widthButton*1.5f);
        ObjectAnimator animationRight = ObjectAnimator.ofFloat(selectButtonRight, "TranslationX", 0f, widthButton*1.5f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationLeft,animationRight);
        animatorSet.setDuration(DURATION_KAYBOL);
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                selectButtonLeft.setVisibility(View.GONE);
                selectButtonRight.setVisibility(View.GONE);

                selectButtonLeft = null;
                selectButtonRight = null;
                buttonClickEnable = true;

                silinenButonSayisi++;


                // While rows of the batch remain, each match brings in one new pair. Once both
                // lists are empty, the batch is done only when every fetched pair is matched: with
                // 13 rows and 6 shown, 7 matches use up the lists and the 13th match loads the
                // next batch.
                if (modelListLeft.size() == 0 && modelListRight.size() == 0){
                    if (silinenButonSayisi == kelimeSayisi) {
                        // Nothing is left beyond the batch just cleared, so the game is over.
                        if (toplamKelimeSayisi <= 0) {
                            getActivity().finish();
                            return;
                        }
                        // Reload, build and slide in the next batch in the same order as at
                        // startup.
                        veriKaynaginiDoldur();
                        butonlariEkle();
                        girisAnimasyonu();
                    }

                }else{
                    addButton();
                }
            }
        });
        animatorSet.start();



    }
    /**
     * Shows a dialog built from the repeat card layout, with the window background made
     * transparent so only the card is drawn.
     */
    private void tekrarEt(){
        Dialog dialog = new Dialog(context, R.style.DialogAnimation);
        CardView cardView = (CardView)LayoutInflater.from(context).inflate(R.layout.diyalog_penceresi_tekrar,null);
        dialog.setContentView(cardView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();


    }
    private void activityTekrarBaslat(){
        faba.toastVer("Bitti",0);
    }
    /**
     * Adds one new button at the top of each column. Both lists share one order, so the two are
     * the same word and its meaning.
     */
    private void addButton(){



        Button btnYeni = new Button(context);
        btnYeni.setWidth(widthButton);
        btnYeni.setHeight((heightButton));
        btnYeni.setAlpha(buttonSetAlpha);
        btnYeni.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnYeni.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));
        btnYeni.setAllCaps(false);
        btnYeni.setTextSize(heightButton / btnYaziBuyuklugu);
        btnYeni.setId(modelListLeft.get(0).getId());
        btnYeni.setText(modelListLeft.get(0).getKelime());
        btnYeni.setOnTouchListener(touchlistener);
        btnYeni.setOnClickListener(clicklistenerLeft);

        // Index 0 puts the new word at the top of the column.
        containerLeft.addView(btnYeni , 0);
        modelListLeft.remove(0);
        ObjectAnimator btnAniamsyon = ObjectAnimator.ofFloat(btnYeni, "TranslationX", -widthButton*1.5f , 0f);

        btnAniamsyon.setInterpolator(new AccelerateDecelerateInterpolator());
        btnAniamsyon.setDuration(DURATION_ADD_BUTTON);
        btnAniamsyon.start();


        Button btnYeni1 = new Button(context);
        btnYeni1.setWidth(widthButton);
        btnYeni1.setHeight((heightButton));
        btnYeni.setAlpha(buttonSetAlpha);
        btnYeni1.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnYeni1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButton)));
        btnYeni1.setAllCaps(false);
        btnYeni1.setTextSize(heightButton / btnYaziBuyuklugu);
        // After the initial buttons took their rows, the heads of both lists line up again, since
        // only the front part of the right list was reshuffled.
        btnYeni1.setId(modelListRight.get(0).getId());
        btnYeni1.setText(modelListRight.get(0).getAnlami());
        btnYeni1.setOnTouchListener(touchlistener);
        btnYeni1.setOnClickListener(clicklistenerRight);

        containerRight.addView(btnYeni1, 0);
        modelListRight.remove(0);
        ObjectAnimator btnAniamsyon1 = ObjectAnimator.ofFloat(btnYeni1, "TranslationX", widthButton*1.5f , 0f);
        btnAniamsyon1.setInterpolator(new AccelerateDecelerateInterpolator());
        btnAniamsyon1.setDuration(DURATION_ADD_BUTTON);
        btnAniamsyon1.start();


    }


}
