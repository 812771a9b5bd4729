package com.cyrotec.app.mass.tools.fragment;
