/*
 * Shows a month calendar in which past days and rest days cannot be picked. Disabled days are the
 * days before today in the current month, every day of earlier months, and dates loaded from the
 * server. initView sets the rule for the opening month, and a month-change listener re-applies it
 * for each shown month by comparing yyyyMM numbers. Server dates arrive through the presenter on
 * every resume and land in disabledDaysSet, the same set the month listener clears and refills. A
 * selection manager that reports no day as selected switches selection off.
 */
package com.calravel.yezhan.ui.activity.me;

import android.support.annotation.NonNull;
import android.util.Log;

import butterknife.BindView;

import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
import com.applikeysolutions.cosmocalendar.settings.lists.DisabledDaysCriteria;
import com.applikeysolutions.cosmocalendar.settings.lists.DisabledDaysCriteriaType;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.presenter.shop.ShopPresenter;
import com.calravel.yezhan.mvp.viewer.shop.OfflineViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarActivity extends BaseActivity implements OfflineViewer{
  @BindView(R.id.calendar_view)
  CalendarView calendarView;
  private Date today;
  private String date;
  @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
  ShopPresenter presenter;
  private Set<Long> disabledDaysSet = new HashSet<>();
  /**
   * One day in milliseconds, 1000*60*60*24 = 86,400,000, used to step back from now to yesterday.
   */
  private long oneDayMillis = 1000*60*60*24;
  @Override
  public int _ContentView() {
    return R.layout.activity_calendar;
  }

  @Override
  public void initView() {
    initTitle("");

    today = new Date(System.currentTimeMillis());
    SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
    // Year then month as six digits, so comparing them as integers orders months correctly, with
    // December of one year smaller than January of the next.
    date = format.format(today);
    Log.e("date",date);

    // On day 2 only day 1 is past, and it is disabled by a single timestamp one day before now
    // instead of a day range.
    if(today.getDate() == 2){
      disabledDaysSet.add(System.currentTimeMillis()-oneDayMillis);
      calendarView.setDisabledDays(disabledDaysSet);
    }else{
      // Disable day 1 through yesterday of the current month
      DisabledDaysCriteria disabledDaysCriteria =
              new DisabledDaysCriteria(1, today.getDate() - 1, DisabledDaysCriteriaType.DAYS_OF_MONTH);
      calendarView.setDisabledDaysCriteria(disabledDaysCriteria);
    }

    // Re-apply the disabled days whenever the shown month changes
    calendarView.setOnMonthChangeListener(new OnMonthChangeListener() {
      @Override
      public void onMonthChanged(Month month) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String m = format.format(month.getFirstDay().getCalendar().getTime());
        // An earlier month is wholly past, so the range runs from 1 to the day number of its last
        // own day, for example 1 to 30 for a 30-day month.
        if(Integer.parseInt(m) < Integer.parseInt(date)){
          Log.e("days",String.valueOf(month.getDaysWithoutTitlesAndOnlyCurrent().size()-1));
          Log.e("xxx",String.valueOf(month.getDaysWithoutTitlesAndOnlyCurrent().get(month.getDaysWithoutTitlesAndOnlyCurrent().size()-1).getDayNumber()));
          DisabledDaysCriteria disabledDaysCriteria =
                  new DisabledDaysCriteria(1,
                          month.getDaysWithoutTitlesAndOnlyCurrent().get(month.getDaysWithoutTitlesAndOnlyCurrent().size()-1).getDayNumber(),
                          DisabledDaysCriteriaType.DAYS_OF_MONTH);
          calendarView.setDisabledDaysCriteria(disabledDaysCriteria);
        }else if(Integer.parseInt(m) > Integer.parseInt(date)){
          // Clearing the shared set also drops the server-loaded days and the day-1 timestamp
          // until they are added again.
          disabledDaysSet.clear();
          calendarView.setDisabledDays(disabledDaysSet);
          // No day of a later month is past: the day range set for this or an earlier month goes.
          calendarView.setDisabledDaysCriteria(null);
        }else{
          // Back on the current month, the same rule as in initView applies.
          if(today.getDate() == 2){
            disabledDaysSet.add(System.currentTimeMillis()-oneDayMillis);
            calendarView.setDisabledDays(disabledDaysSet);
            // The whole-month range set for an earlier month goes too.
            calendarView.setDisabledDaysCriteria(null);
          }else{
            // Disable day 1 through yesterday of the current month
            DisabledDaysCriteria disabledDaysCriteria =
                    new DisabledDaysCriteria(1, today.getDate() - 1, DisabledDaysCriteriaType.DAYS_OF_MONTH);
            calendarView.setDisabledDaysCriteria(disabledDaysCriteria);
          }
        }
      }
    });

    // toggleDay only logs and isDaySelected is always false, so taps never leave a day marked
    // selected.
    calendarView.setSelectionManager(new BaseSelectionManager() {
      @Override
      public void toggleDay(@NonNull Day day) {
        Log.e("day",day.toString());
      }

      @Override
      public boolean isDaySelected(@NonNull Day day) {
        return false;
      }

      @Override
      public void clearSelections() {

      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetching on each resume keeps rest days current, and the reply arrives in getOfflineResult.
    getOffline();
  }

  @Override
  public void setOffline() {

  }

  @Override
  public void getOffline() {
    presenter.getOffline();
  }

  @Override
  public void offlineResult(Object result) {

  }

  @Override
  public void getOfflineResult(List<String> dates) {
    // In list mode an empty reply arrives as null: no rest days.
    for (String day : dates == null ? new ArrayList<String>() : dates) {
      // Each string is parsed as seconds and scaled to milliseconds, so "86400" gives 86,400,000,
      // and a non-numeric string throws NumberFormatException. Days are only added here, never
      // removed, and the Set drops duplicates from repeated resumes.
      disabledDaysSet.add(Long.parseLong(day) * 1000);
    }
    calendarView.setDisabledDays(disabledDaysSet);
  }
}
