{
 "photoframe": [
  {
   "photoframe_data": [
    {
     "photoframe_image": "http://tvframe.example/img/frame1.png"
    },
    {
     "photoframe_image": "http://tvframe.example/img/frame2.png"
    },
    {
     "photoframe_image": "http://tvframe.example/img/frame3.png"
    }
   ]
  }
 ],
 "wallpaper": [
  {
   "wallpaper_data": [
    {
     "wallpaper_image": "http://tvframe.example/img/wallpaper1.png"
    },
    {
     "wallpaper_image": "http://tvframe.example/img/wallpaper2.png"
    }
   ]
  }
 ]
}
