package com.norrilor.solibrary.progressbar;

import com.norrilor.solibrary.protocols.ProgressBarProtocol;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.task.XStatusIndicator;

public class ProgressBar
{
    private XMultiServiceFactory m_xMSF = null;
    // XStatusIndicator is analagous to an object that manages a progress bar in OOo.
    private XStatusIndicator m_SI = null;
    
    private int m_currValue = 0; // the current progress bar (pb) position
    private int m_maxValue  = 0;
    private int m_step      = 0; // when advancing the bar, how much is the step
    
    /**
     * Throws when the factory is null or yields no indicator, so a constructed instance always
     * holds one.
     */
    public ProgressBar(XMultiServiceFactory _xMSF) throws NullPointerException, com.sun.star.uno.Exception
    {
        if (_xMSF == null)
            throw new NullPointerException("ProgressBar: MSF is null");
        m_xMSF = _xMSF;
        
        m_SI =
        ProgressBarProtocol.createStatusIndicator( _xMSF );
        if (m_SI == null)
            throw new NullPointerException();
    }   // end ctor
    
    // interface methods
    
    public void advanceBarByStep()
    {
        // With step 0, the default of the two-argument startBar, this only re-sends the current
        // value. The clamp keeps the value within max: max 10 with step 4 gives 4, 8, 10.
        if (m_currValue < m_maxValue)
        {
            m_currValue += m_step;
            if (m_currValue > m_maxValue)
                m_currValue = m_maxValue; // safety test
            moveBar( m_currValue );
        }
    }
    
    public void autoAdvanceBar()
    {
        // Integer halving stops short of the end: with max 100 the bar goes 50, 75, 87, 93, 96,
        // 98, 99, then (100-99)/2 is 0, so only endBar or moveBar reaches 100.
        if (m_currValue < m_maxValue)
        {
            // move half of the remaining distance
            m_currValue = m_currValue + ((m_maxValue - m_currValue) /2);
            System.out.println("advancing bar to " + m_currValue);
            moveBar( m_currValue );
        }
    }
    
    /**
     * Setting the current value to max makes later advance calls do nothing until startBar runs
     * again.
     */
    public void endBar()
    {
        if (m_SI != null)
            m_SI.end();
        m_currValue = m_maxValue; // just in case
    }
    
    public void moveBar(int _barVal)
    {
        if (m_SI != null)
        {
            m_SI.setValue( _barVal );
            m_currValue = _barVal;
        }
    }
    
    public void startBar(String _title, int _maxValue)
    {
        startBar(_title, _maxValue, 0);
    }
    
    public void startBar(String _title, int _maxValue, int _step)
    {
        if (m_SI != null)
        {
            // stop any progress bar that is running
            m_SI.reset();
            // start our progress bar
            m_SI.start(_title, _maxValue);
            // set the real maxValue and the step
            m_maxValue = _maxValue;
            m_step     = _step;
            // reset current step
            m_currValue = 0;
        }
    }
    
}	// end of class
