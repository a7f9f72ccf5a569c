package com.home

import androidx.fragment.app.Fragment

/** The page of one tab. */
class TabPageFragment : Fragment()
