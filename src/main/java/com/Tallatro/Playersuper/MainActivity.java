package com.Tallatro.Playersuper;

public class MainActivity extends android.support.v7.app.AppCompatActivity { public static VideoView m; }
