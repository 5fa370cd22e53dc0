// Stand-in, not part of the product: the script the stand-in ads name as base_url, which the SDK
// injects into their pages. It wires the page's <video> to the SDK's video bridge (found by its
// methods, not by name) and the close button to window.close().
(function () {
    var bridge = null;
    for (var key in window) {
        try {
            if (window[key] && typeof window[key].callOnVideoLoad === 'function') { bridge = window[key]; break; }
        } catch (e) {}
    }
    var video = document.getElementsByTagName('video')[0];
    if (bridge && video) {
        var started = false;
        video.addEventListener('loadedmetadata', function () {
            bridge.callOnVideoLoad(JSON.stringify({currentTime: video.currentTime, duration: video.duration,
                videoWidth: video.videoWidth, videoHeight: video.videoHeight, autoplay: video.autoplay,
                muted: video.muted, volume: video.volume}));
        });
        video.addEventListener('play', function () {
            if (started) { bridge.callOnVideoPlay(); } else { started = true; bridge.callOnVideoStart(); }
        });
        video.addEventListener('pause', function () { if (!video.ended) bridge.callOnVideoPause(); });
        video.addEventListener('ended', function () { bridge.callOnVideoEnd(); });
        video.addEventListener('error', function () { bridge.callOnVideoError(); });
        video.addEventListener('timeupdate', function () { bridge.callOnVideoTimeUpdate(video.currentTime, video.duration); });
        video.addEventListener('volumechange', function () { bridge.callOnVideoVolumeChange(video.volume, video.muted); });
    }
    var close = document.getElementById('close');
    if (close) close.onclick = function () { window.close(); };
})();
