package com.ixnebex.animation.dialogs;

import hec.heclib.util.HecTime;

import java.awt.Dialog;
import java.awt.Frame;

/**
*
* Dialog for selecting hec time dates and an interface that has methods for
* communicating with other animation dialogs that use a map.
*
*/

public  class DateSliderSelector extends AbstractSliderSelector  {
	/*
     * Folosit pentru data curenta cind proprietatea de sistem
     * "DATE_SLIDER_DEBUG" este true
     */
    private static final SelectorLabelRenderer DEBUG_RENDERER = new DateTimeLabelRenderer(null);

    /**
    * Data sfirsit (ce este afisata in dialog)
    */
    private HecTime _endDate = new HecTime();
    private HecTime _startDate = new HecTime();

    /**
    * Data curenta
    */
    private HecTime _currentDate = new HecTime();

    /**
    * Stilul datelor afisate
    */
    private int _dateStyle = 104;

    /**
    * Obiectul de redare pentru etichetele datelor.
    */
    SelectorLabelRenderer _cellRenderer = new FormattedLabelRenderer(_dateStyle);

    /**
    * Pastreaza increment selectat
    */
    private int _timeIncrement = 3;

    // permite multiplicarea incrementului la timp
    private int _incMultiplier = 1;

    /**
    * Constructor
    */
    public DateSliderSelector(Frame frame) {
        super(frame);
       
    }

    /**
     * Constructor
     */
    public DateSliderSelector(Dialog dialog) {
        super(dialog);
    }

    /**
     * Constructor
     */
    public DateSliderSelector(Frame frame, HecTime startDate, HecTime endDate) {
        // These copies skip the beginning-of-day and increment setup done by
        // setStartDate/setEndDate. Labels and slider range are filled only when fillForm runs.
        this(frame);
        _startDate = new HecTime(startDate);
        _endDate = new HecTime(endDate);
    }

    /**
     * Constructor
     */
    public DateSliderSelector(Dialog dialog, HecTime startDate, HecTime endDate) {
        this(dialog);
        _startDate = new HecTime(startDate);
        _endDate = new HecTime(endDate);
    }

    /**
     * Seteaza obiectul de redare pentru etichetele datelor
     *
     * @param renderer un obiect care face redare
     */
    public void setLabelRenderer(SelectorLabelRenderer renderer) {
        // Null restores a formatted renderer built from the current date style.
        _cellRenderer = renderer != null ? renderer : new FormattedLabelRenderer(_dateStyle);
    }

    /**
     * Seteaza pentru a afisa intrii cu an
     *
     * @param showYear daca este <code>true</code> afiseaza an.
     */
    public void setDisplayYear(boolean showYear) {
        setLabelRenderer(showYear ? 
        		new FormattedLabelRenderer(_dateStyle)
                : new DateLabelRenderer(null));
    }

     /**
     *  Actualizeaza eticheta care afiseaza data curenta
     */
    @Override
    protected void updateCurrentLabelAction() {
        int frame = _slider.getValue();

        // Recomputed from the start date every time, so repeated updates do not accumulate.
        _currentDate.set(_startDate);
        _currentDate.setTimeIncrement(_timeIncrement);
        // Reverses the slider scaling. Example: start value 1000, end 1600, multiplier 2 gives
        // maximum 300; frame 150 adds 300, reaching the end date.
        _currentDate.add(frame * _incMultiplier);

        // Read on every update: true only when the system property equals "true", ignoring case.
        SelectorLabelRenderer renderer = Boolean.getBoolean("DATE_SLIDER_DEBUG")
        ? DEBUG_RENDERER
        : _cellRenderer;

        _selectedLbl.setText(renderer.renderLabel(_currentDate));
    }

     /**
     * Seteaza stilul datelor
     *
     * @param dateStyle un stil pentru data HecTime.getDate (int)
     */
    public void setDateStyle(int dateStyle) {
        // Stored for renderers built later by setLabelRenderer(null) or setDisplayYear(true); the
        // renderer in use is kept.
        _dateStyle = dateStyle;
        fillForm();
        updateCurrentLabelAction();
    }

   
 /******************************************
  *   Data de start/sfirsit a dialogului
  ** ****************************************/

    /**
     * Data de pornire a dialogului 
     */
    public void setStartDate(HecTime startDate) {
        // Copies into the existing instance, so copies handed out earlier are unaffected. Controls
        // update only on fillForm or setTimeIncrement.
        _startDate.set(startDate);
        _startDate.showTimeAsBeginningOfDay(true);
        _startDate.setTimeIncrement(_timeIncrement);
    }

    /**
     * Data sfirsit a dialogului
     */
    public void setEndDate(HecTime endDate) {
        _endDate.set(endDate);
        _endDate.showTimeAsBeginningOfDay(true);
        _endDate.setTimeIncrement(_timeIncrement);
    }

    /**
     * Seteaza data curenta.
     */
    public void setCurrentDate(HecTime d) {
        _currentDate.set(d);
        _currentDate.setTimeIncrement(_timeIncrement);
    }

    /**
     * @return data curenta
     */
    public HecTime getCurrentDate() {
        // Returns a copy, so callers cannot change the dialog's date.
        return new HecTime(_currentDate);
    }

    /**
     * Seteaza time increment
     *
     * @param timeIncrement time increment to show between each tick
     * @param incrementMultiplier multiplicatorul incrementului
     */
    public void setTimeIncrement(int timeIncrement, int incrementMultiplier) {
        // The multiplier must be non-zero, because the range below is divided by it.
        _incMultiplier = incrementMultiplier;

        _timeIncrement = timeIncrement;

        _startDate.setTimeIncrement(timeIncrement);
        _endDate.setTimeIncrement(timeIncrement);
        _currentDate.setTimeIncrement(timeIncrement);

        if (_startDate.isDefined() && _endDate.isDefined()) {
            // Integer division truncates: a span of 601 with multiplier 2 gives 300, leaving the
            // last unit unreachable.
            int max = (_endDate.value() - _startDate.value()) / _incMultiplier;
                    
            int current = (_currentDate.value() - _startDate.value()) / _incMultiplier;

            // The maximum is set before the value so the value is not clamped to the old maximum.
            // Listeners stay attached here, so both calls can fire change events.
            _slider.setMaximum(max);
            _slider.setValue(current);
        }
    }

    /**
     * Seteaza incrementul multiplu  
     */
    public void setIncrementMultiplier(int multiplier) {
        setTimeIncrement(_timeIncrement, multiplier);
    }

    /**
     * Seteaza incrementul
     */
    public void setTimeIncrement(int timeIncrement) {
        setTimeIncrement(timeIncrement, _incMultiplier);
    }

    /**
     * Stergerea ascultatorilor
     */
    protected void removeChangeListeners() {
        _slider.removeChangeListener(_sliderListener);
    }

    /**
     * Adaugarea ascultatorilor
     */
    public void addChangeListeners() {
        // Adding twice registers the listener twice; pair each call with removeChangeListeners.
        _slider.addChangeListener(_sliderListener);
    }

        /**
     * Populeaza controalele
     */
    public void fillForm() {
        if ((_startDate != null) && (_endDate != null)) {
            removeChangeListeners();
            // se sterg ascultatorii pentru a evita mesajele aditionale.
            _startLbl.setText(_cellRenderer.renderLabel(_startDate));
            _endLbl.setText(_cellRenderer.renderLabel(_endDate));
            _slider.setMinimum(0);
 
            int max = (_endDate.value() - _startDate.value()) / _incMultiplier;

            if (_slider.getMaximum() != max) {
                _slider.setMaximum(max);
            }
            // Re-attached before the value is set below, so that setValue does fire change events.
            addChangeListeners();
        }

        if (_currentDate.isDefined()) {
            String text;

           
            if (Boolean.getBoolean("DATE_SLIDER_DEBUG")) {
                
            	text = DEBUG_RENDERER.renderLabel(_currentDate);
            } else {
            	
            	text = _cellRenderer.renderLabel(_currentDate);
            }

            _selectedLbl.setText(text);

            // Uses _startDate even when it is undefined; only _currentDate is checked.
            int value = (_currentDate.value() - _startDate.value()) / _incMultiplier;

            _slider.setValue(value);
        }
      
    }

    /**
     * @return the modified date or null if the dialog was cancelled.
     */
    public HecTime getSelectedDate() {
        // Null once canceled; otherwise a copy of the current date.
        if (isCanceled()) {
            return null;
        }

        return new HecTime(_currentDate);
    }

    /**
     * @return the starting date of the dialog
     */
    public HecTime getStartTime() {
        return new HecTime(_startDate);
    }

    /**
     * @return ultima data din dialog
     */
    public HecTime getEndTime() {
        return new HecTime(_endDate);
    }
    
    /**
     * No-op in this class; the same applies to setPaused and stopPlay.
     */
    @Override
    public void play(int timeout) {
    }

    @Override
    public void setPaused(boolean pause) {
    }

    @Override
    public void stopPlay() {
    }

    /**
     *  Creeaza etichetele pentru date
     */
    public interface SelectorLabelRenderer {

       /**
         * Creeaza eticheta de reprezentare a datei
         *
         * @param value data pentru care se
         * formeaza eticheta.
         * @return o reprezentare sir.
         */
        String renderLabel(HecTime value);
    }

}
